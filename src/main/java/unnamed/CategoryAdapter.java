/*
 * Binds the caller's list of GalleryUtils.Album to rows that show each name, and passes a tap to
 * the listener as an adapter position. The list is held, not copied, so the caller maps the
 * position back into its own list and must notify this adapter when that list changes. The
 * listener must be non-null, since a tap calls it directly.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import frames.photoframe.flowerphotoframeeditor.R;

import java.util.List;

/**
 * List of the device's photo albums by name; a tap reports the album's position.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.AlbumHolder> {
    private final Context context;
    private final List<GalleryUtils.Album> albums;
    private final OnCategoryClickListener listener;

    public CategoryAdapter(Context context, List<GalleryUtils.Album> albums, OnCategoryClickListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(final AlbumHolder holder, int position) {
        holder.name.setText(albums.get(position).name);
        // A new click listener is set on each bind, replacing the one from the row's earlier use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, so the position stays right after items move. It can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                listener.onCategoryClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    static final class AlbumHolder extends RecyclerView.ViewHolder {
        final TextView name;

        AlbumHolder(View view) {
            super(view);
            name = view.findViewById(R.id.item_album_name);
        }
    }
}
