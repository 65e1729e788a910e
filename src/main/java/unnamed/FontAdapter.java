/*
 * Binds a list of font names to RecyclerView rows. Each row's text uses the typeface fontLoader
 * returns for that name, drawn in the selected color when the row's position matches selectedIndex
 * and in the normal color otherwise.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import frames.photoframe.flowerphotoframeeditor.R;

import java.util.List;

public final class FontAdapter extends RecyclerView.Adapter {

    /**
     * Holds the selected position as decimal text; empty means no selection, and any other value
     * must parse as an int or binding throws NumberFormatException.
     */
    public String selectedIndex = "";
    List<String> fonts;
    LayoutInflater inflater;
    Activity activity;
    FontLoader fontLoader;
    /**
     * Color resource IDs, resolved to color values through ContextCompat at bind time.
     */
    int normalColor = R.color.Button_Normal_Color;
    int selectedColor = R.color.Button_Selected_Color;

    @Override
    public final int getItemCount() {
        return this.fonts.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.adapter_font, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        // The empty check comes first so parseInt never sees an empty string; e.g. selectedIndex
        // "3" colors only position 3 as selected.
        if (selectedIndex.equals("") || position != Integer.parseInt(selectedIndex)) {
            fontViewHolder.textView.setTextColor(ContextCompat.getColor(this.activity, normalColor));
        } else {
            fontViewHolder.textView.setTextColor(ContextCompat.getColor(this.activity, selectedColor));
        }
        fontViewHolder.textView.setTypeface(fontLoader.getTypeface(this.fonts.get(position)));
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public FontViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.textView);
        }
    }

    public FontAdapter(Activity activity, List<String> fonts, FontLoader fontLoader) {
        this.inflater = LayoutInflater.from(activity);
        this.fontLoader = fontLoader;
        this.activity = activity;
        this.fonts = fonts;
    }
}
