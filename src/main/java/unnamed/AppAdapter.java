/*
 * Binds a list of AppItem to RecyclerView rows, putting field a in the text view and loading field
 * c through Glide into the image view. The adapter holds the caller's own list, not a copy, so the
 * caller must notify it after changing that list. getItem lets a click handler map a position back
 * to its item.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import frames.photoframe.flowerphotoframeeditor.R;

import java.util.List;

/**
 * Grid of apps: each row shows an app's icon and name.
 */
public final class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppHolder> {
    private final Context context;
    private final List<AppItem> apps;

    public AppAdapter(Context context, List<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        AppItem app = apps.get(position);
        holder.name.setText(app.a);
        // Glide loads off the main thread and replaces any earlier request on a recycled row's
        // ImageView.
        Glide.with(context).load(app.c).into(holder.icon);
    }

    public AppItem getItem(int position) {
        return apps.get(position);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static final class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_app_icon);
            name = view.findViewById(R.id.item_app_name);
        }
    }
}
