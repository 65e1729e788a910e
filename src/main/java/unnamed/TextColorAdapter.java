/*
 * Supplies swatch rows for a list-style widget from a list of integers. With style 1 each integer
 * is a color that tints a stroked rectangle; otherwise it is a drawable resource ID shown as is. A
 * border view is made visible only on the row matching the position passed to setSelectedPosition,
 * which also refreshes the list.
 */
package unnamed;

import android.app.Activity;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import frames.photoframe.flowerphotoframeeditor.R;

import java.util.ArrayList;

public final class TextColorAdapter extends BaseAdapter {
    ArrayList<Integer> colors;

    /**
     * Selected position as decimal text; empty means none.
     */
    String selectedPosition = "";
    int style;
    private Activity activity;

    public TextColorAdapter(Activity activity, ArrayList<Integer> list, int style) {

        this.activity = activity;
        this.colors = list;
        this.style = style;
    }

    public final int getCount() {
        return this.colors.size();
    }

    public final Object getItem(int i) {
        // Returns the boxed position, not the list entry.
        return i;
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup parent) {
        ColorViewHolder colorViewHolder = null;
        // A fresh row and holder are built on every call; the passed-in view is not reused.
        View row = LayoutInflater.from(this.activity).inflate(R.layout.adapter_text_color, null, false);
        colorViewHolder = new ColorViewHolder();
        colorViewHolder.image = row.findViewById(R.id.imageView);
        colorViewHolder.border = row.findViewById(R.id.border);

        if (!this.selectedPosition.equals("") && this.selectedPosition.equals(String.valueOf(i))) {
            colorViewHolder.border.setVisibility(View.VISIBLE);
        } else {
            colorViewHolder.border.setVisibility(View.GONE);
        }
        if (style == 1) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.stroke_rect);
            // Using the color as both multiply and add gives each channel src*c/255 + c, clamped
            // to 255, so the tint keeps the drawable's shading while pushing it toward the color.
            drawable.setColorFilter(new LightingColorFilter(this.colors.get(i), this.colors.get(i)));
            colorViewHolder.image.setImageDrawable(drawable);
        } else {
            colorViewHolder.image.setImageResource(this.colors.get(i).intValue());
        }

        return row;
    }

    public final void setSelectedPosition(int i) {
        this.selectedPosition = String.valueOf(i);
        this.notifyDataSetChanged();
    }

    public final class ColorViewHolder {
        ImageView border;
        ImageView image;
    }
}
