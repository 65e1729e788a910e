// Stand-in for Android's media provider (Robolectric has none): answers MediaStore image queries from the
// picture files (.jpg .jpeg .png) under external storage.
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private static final List<String> COLUMNS = Arrays.asList("_id", "_data", "bucket_id", "bucket_display_name", "date_added");

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Selection: null or "bucket_id = ?"; sort order: "column" or "column DESC". */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            return null;
        }
        List<Object[]> rows = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), rows);
        if (selection != null) {
            // Only a bucket_id equality selection is accepted, while Android's media provider
            // takes general SQL selections.
            if (!selection.replace(" ", "").equals("bucket_id=?")) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            rows.removeIf(row -> !String.valueOf(row[2]).equals(selectionArgs[0]));
        }
        if (sortOrder != null) {
            String[] parts = sortOrder.trim().split("\\s+");
            int column = column(parts[0]);
            @SuppressWarnings("unchecked")
            Comparator<Object[]> order = (a, b) -> ((Comparable<Object>) a[column]).compareTo(b[column]);
            rows.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
        }
        String[] names = projection != null ? projection : COLUMNS.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(names);
        for (Object[] row : rows) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = row[column(names[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static int column(String name) {
        int index = COLUMNS.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("Unknown column: " + name);
        }
        return index;
    }

    private static void collect(File dir, List<Object[]> rows) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collect(file, rows);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                File parent = file.getParentFile();
                // _id is numbered from 1 in walk order, not a stored database id as in Android's
                // provider.
                rows.add(new Object[]{rows.size() + 1L, file.getAbsolutePath(),
                        parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode(), parent.getName(), file.lastModified() / 1000});
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null, while Android's media provider returns MIME types for its URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored, while Android's provider inserts a row and returns its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and returns 0, unlike Android's provider.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
