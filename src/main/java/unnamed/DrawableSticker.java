/*
 * Sticker backed by a Drawable. Its width and height are the drawable's intrinsic size, which
 * addSticker uses for its fit scale, and the inherited matrix places it on the canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Transformable item that draws a drawable at its intrinsic size through its matrix.
 */
public final class DrawableSticker extends TransformableItem {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Starts as the identity, so the drawable sits at the canvas origin at intrinsic size
        // until the matrix is changed.
        this.matrix = new Matrix();
    }

    @Override
    public final void draw(Canvas canvas) {
        // save and restore keep the concat from affecting stickers drawn after this one.
        canvas.save();
        canvas.concat(matrix);
        // Bounds are in the sticker's own space, before the matrix maps them.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final Drawable getDrawable() {
        return drawable;
    }

    @Override
    public final int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public final int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
