/*
 * Shows each category string as an image in a RecyclerView row, handing the string to Glide as the
 * image source and loading it into the row's ImageView. Item IDs and view types both equal the
 * position, so rows are keyed purely by where they sit in the list.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import frames.photoframe.flowerphotoframeeditor.R;

import java.util.ArrayList;

public final class StickerCategoryAdapter extends RecyclerView.Adapter {

    private final Context context;
    CategoryListener listener;
    private ArrayList<String> categories;
    private ProgressDialog progressDialog;

    public StickerCategoryAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.categories = arrayList;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int idx) {
        // The row is inflated with no parent, so the layout's root layout_ attributes are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(context).
                inflate(R.layout.sticker_catogary_list, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item ID.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        // A new ProgressDialog is created and stored on each bind, replacing the one from the
        // previous bind.
        progressDialog = new ProgressDialog(context);

        // Each string is passed to Glide as the image source.
        Glide.with(context).load(categories.get(position)).into(categoryViewHolder.image);
        categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public final int getItemViewType(int i) {
        // Returning the position makes every position its own view type, so a holder is only
        // reused for the same position it was created for.
        return i;
    }

    public interface CategoryListener {
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }


    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        public CategoryViewHolder(View itemView) {
            super(itemView);
             image = itemView.findViewById(R.id.catogary_image);
        }
    }


}
