/*
 * Global static holder. Screens pass data such as the chosen picture's path, pack names and
 * addresses, and bitmaps by writing and reading these public fields, so a value is there only if
 * an earlier screen set it in the same process. It also builds the backend's derived addresses and
 * runs two MediaStore queries: the distinct albums, and the picture paths in one album.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * State shared between the screens, the backend's addresses and the device-picture queries.
 */
public final class GalleryUtils {
    /**
     * The backend's address; the setting "backend.url" points it at this machine.
     */
    public static String backendUrl = System.getProperty("backend.url", "http://127.0.0.1:8089/");
    /**
     * Built once when the class loads. Assigning backendUrl later does not change these two.
     */
    public static String appListUrl = backendUrl + "applist";
    public static String policyUrl = backendUrl + "privacy.html";
    /**
     * Also the folder name under external storage that Creation_Activity lists.
     */
    public static String appName = "Flower Photo Frame";
    public static String interstitialAdUnitId = "interstitial";
    public static String nativeAdUnitId = "native";
    public static String frameCategoriesKey = "frame_categories";
    public static String stickerCategoriesKey = "sticker_categories";

    /**
     * Shared lists that start empty. What they hold depends on the screens that write them.
     */
    public static ArrayList<CategoryItem> frameGroups = new ArrayList<>();
    public static ArrayList<CategoryModel> stickerList = new ArrayList<>();
    public static ArrayList<Album> folderList = new ArrayList<>();
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static ArrayList<String> frameNames = new ArrayList<>();
    public static ArrayList<String> frameUrls = new ArrayList<>();
    public static ArrayList<String> stickerPaths = new ArrayList<>();

    /**
     * Each is null until some screen sets it.
     */
    public static String framePackName, framePackUrl, stickerPackName, stickerPackUrl;
    public static File cacheFile, tempFile;
    public static Bitmap sharedBitmap, previewBitmap;
    public static String savedPicturePath;
    public static Uri shareUri;
    /** True while the gallery is opened to pick a photo for the editor. */
    public static boolean pickMode;

    /** One album of the device's pictures. */
    public static final class Album {
        public int id;
        public String name;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static ArrayList<Album> getAlbumFolders(Context context) {
        ArrayList<Album> albums = new ArrayList<>();
        // Reads only each picture's album id and album name.
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // One row per picture, sorted by album name, so an album appears once per picture and the
        // loop keeps the first row for each id. A null cursor ends the loop at once, and
        // try-with-resources skips closing a null resource.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                Album album = new Album();
                album.id = cursor.getInt(0);
                album.name = cursor.getString(1);
                // Scans the albums kept so far. With n pictures and k albums this is up to n times
                // k comparisons.
                boolean known = false;
                for (Album seen : albums) {
                    known |= seen.id == album.id;
                }
                if (!known) {
                    albums.add(album);
                }
            }
        }
        return albums;
    }

    public static ArrayList<String> getImagePathsInBucket(Context context, int bucketId) {
        ArrayList<String> paths = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Matches the album id as a bound argument and orders the results with the most recently
        // added first.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{String.valueOf(bucketId)},
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // The DATA column holds the picture's file path on disk.
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }
}
