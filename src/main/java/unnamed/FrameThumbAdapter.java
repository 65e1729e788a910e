/*
 * Adapter for an AdapterView such as a GridView. Each cell shows the picture decoded from one path
 * in the caller's list, and getItem returns that path. Cell views are reused, but the bitmap is
 * decoded again on every getView call, on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import frames.photoframe.flowerphotoframeeditor.R;

import java.util.List;

/**
 * Grid adapter of frame thumbnails, one picture file path each.
 */
public final class FrameThumbAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> paths;

    public FrameThumbAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when there is no view to reuse; a reused cell just gets a new picture.
        // decodeFile gives null for a missing or unreadable file, which leaves the cell without a
        // picture.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_frame_thumb, parent, false);
        }
        ((ImageView) view.findViewById(R.id.item_frame_thumb_image))
                .setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        return view;
    }
}
