/*
 * Lists the files directly inside the app's folder on external storage as a three-column grid of
 * thumbnails and sends a tapped one on to Share_activity. onCreate connects the adapter to the
 * paths list once. onResume empties and refills that same list, then notifies the adapter, so the
 * activity and adapter share one list object. The tapped path is passed through the static
 * GalleryUtils.savedPicturePath, which is written before Share_activity is started.
 */
package frames.photoframe.flowerphotoframeeditor.creation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import frames.photoframe.flowerphotoframeeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import unnamed.GalleryUtils;
import unnamed.ItemAdapter;

/**
 * The pictures saved by the editor, newest first; a tap opens the share screen for that picture.
 */
public class Creation_Activity extends Activity {
    private RecyclerView list;
    private View emptyText;
    /**
     * The one list the adapter reads. It is cleared and refilled in place, never replaced, so the
     * adapter always sees the current contents.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        emptyText = findViewById(R.id.creation_empty);
        list = findViewById(R.id.creation_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new ItemAdapter(this, paths, new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is the adapter's at tap time, so it indexes the list as onResume
                // last filled it.
                GalleryUtils.savedPicturePath = paths.get(position);
                startActivity(new Intent(Creation_Activity.this, Share_activity.class));
            }
        }));
        findViewById(R.id.creation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Lists the folder again on every return, so a picture deleted on the share screen is gone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paths.clear();
        // listFiles gives null when the folder is missing or unreadable. The grid then stays empty
        // and the empty text shows.
        File[] files = new File(Environment.getExternalStorageDirectory(), GalleryUtils.appName).listFiles();
        if (files != null) {
            // Sorts by File's natural path order, reversed, so names that sort later come first.
            // Subfolders are left out by the isFile check below.
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        // Must follow the refill; without it the grid would bind its old row count against the new
        // list.
        list.getAdapter().notifyDataSetChanged();
        emptyText.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
