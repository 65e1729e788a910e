/*
 * Custom view that draws one bitmap, given at construction, through a paint. Each
 * setBrightProgress call replaces the paint's colour filter and then redraws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws the photo scaled to fit and centred; setBrightProgress adds -255..255 to each colour
 * channel.
 */
public final class BrightnessView extends View {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BrightnessView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    public final void setBrightProgress(int brightness) {
        // Row-major 4x5 colour matrix. R, G and B keep their value and gain brightness from the
        // fifth column, and alpha is unchanged. With 50, a pixel (100, 200, 240) becomes (150,
        // 250, 255), capped at 255.
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0})));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null bitmap leaves the view blank.
        if (bitmap == null) {
            return;
        }
        // The smaller ratio fits the whole bitmap. A 400x200 bitmap in a 1000x1000 view scales by
        // 2.5 to 1000x500, with top = (1000 - 500) / 2 = 250.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), paint);
    }
}
