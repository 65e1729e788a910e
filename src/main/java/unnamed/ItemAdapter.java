/*
 * Binds the caller's list of file paths to grid cells, loading each through Glide, and passes a
 * tap to a non-null listener as an adapter position. The list is the caller's own, not a copy, so
 * a caller such as Creation_Activity can refill it in place, notify the adapter, and look up the
 * tapped path in that same list.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import frames.photoframe.flowerphotoframeeditor.R;

import java.util.List;

/**
 * Grid of pictures shown as thumbnails from their file paths; a tap reports the picture's position.
 */
public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.PictureHolder> {
    private final Context context;
    private final List<String> paths;
    private final OnItemClickListener listener;

    public ItemAdapter(Context context, List<String> paths, OnItemClickListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(final PictureHolder holder, int position) {
        // centerCrop fills the cell and cuts off the overflow, so every cell has the same shape
        // whatever the picture's proportions.
        Glide.with(context).load(paths.get(position)).centerCrop().into(holder.image);
        // Replaced on each bind, so a recycled row never reports its earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time. During a removal it can be RecyclerView.NO_POSITION (-1),
                // which a listener indexing a list must not use.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static final class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PictureHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_picture_image);
        }
    }
}
