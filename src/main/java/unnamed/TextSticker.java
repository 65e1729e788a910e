/*
 * Draws a text block over a background drawable under the item's matrix, sizing the text so it
 * fits the text box. The background bounds and the text box are both set from the drawable's
 * intrinsic size, in the constructor and in setBackground. Callers set text and then call
 * shrinkToFit. It picks a size between the minimum and the starting size, truncates with an
 * ellipsis if even the minimum overflows, and builds the StaticLayout that draw renders; until
 * then draw shows only the background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import frames.photoframe.flowerphotoframeeditor.R;

/**
 * Transformable item that draws text over a background drawable; shrinkToFit() lays the text out
 * so that it does not overflow vertically.
 */
public final class TextSticker extends TransformableItem {
    /**
     * Read by shrinkToFit and may be replaced there by a truncated copy ending in an ellipsis.
     */
    public String text;

    public TextPaint textPaint;

    private float lineSpacingMultiplier = 1.0f;

    private float lineSpacingExtra = 0.0f;

    private Alignment alignment;

    private float textSize;

    private float minTextSize;

    private Drawable background;
    private Rect textBounds;
    private Rect backgroundBounds;

    /**
     * Built only in shrinkToFit; until then draw shows the background alone.
     */
    private StaticLayout layout;

    private Context context;

    public TextSticker(Context context) {
        this.context = context;
        this.background = ContextCompat.getDrawable(context, R.drawable.transparent_background);

        this.matrix = new Matrix();
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundBounds = new Rect(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
        this.textBounds = new Rect(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());

        // text sizes are given in sp
        this.minTextSize = spToPx(30);
        this.textSize = spToPx(50);
        this.alignment = Alignment.ALIGN_CENTER;

        textPaint.setTextSize(textSize);

    }



    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // draw background if available
        if (background != null) {
            background.setBounds(backgroundBounds);
            background.draw(canvas);
        }
        canvas.restore();
        // No text has been laid out yet (shrinkToFit not run, or the text is empty): background only.
        if (layout == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);


        // When the text box spans the full background width, the text is centered vertically in
        // the background; otherwise it starts at the text box origin, centered within its height.
        // Both halves use integer division, e.g. heights 301 and 100 give 150 - 50 = 100.
        if (textBounds.width() == background.getIntrinsicWidth()) {
            canvas.translate(0, background.getIntrinsicHeight() / 2 - layout.getHeight() / 2);

        } else {
            canvas.translate(textBounds.left, textBounds.top + (textBounds.height() / 2 - layout.getHeight() / 2));

        }
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getWidth() {
        return background.getIntrinsicWidth();
    }

    @Override
    public final int getHeight() {
        return background.getIntrinsicHeight();
    }

    @Override
    public final void release() {
        super.release();
        if (background != null) {
            background = null;
        }
    }

    @Override
    public final Drawable getDrawable() {
        return background;
    }

    public final void setBackground(Drawable drawable) {
        this.background = drawable;
        // The drawable must be non-null here; both rects are reset to its intrinsic size, and the
        // existing layout keeps its old width until shrinkToFit runs again.
        this.backgroundBounds.set(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
        this.textBounds.set(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
    }

    public final void setTypeface(Typeface font) {
        textPaint.setTypeface(font);
    }

    public final void setTextColor(int color) {
        // The shader is cleared because a set shader would override the plain color.
        textPaint.setShader(null);
        textPaint.setColor(color);
    }

    public final void setTextAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    public final void setShadow(int radius, int dx, int dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
    }

    public final void shrinkToFit() {
        int height = textBounds.height();
        int width = textBounds.width();
        CharSequence text = this.text;

        if (text == null || text.length() <= 0 || height <= 0 || width <= 0 || textSize <= 0)
            return;

        float originalLength = textSize;
        int measuredHeight = measureHeight(text, width, originalLength);
        // Shrinks in 2-pixel steps, clamped at the minimum: e.g. starting at 100 with minimum 60
        // it tries 98, 96 and so on, stopping at the first size that fits or at 60.
        while (measuredHeight > height && originalLength > minTextSize) {
            originalLength = Math.max(originalLength - 2, minTextSize);
            measuredHeight = measureHeight(text, width, originalLength);
        }
        if (originalLength == minTextSize && measuredHeight > height) {

            TextPaint paint = new TextPaint(textPaint);
            paint.setTextSize(originalLength);
            StaticLayout layout = new StaticLayout(text, paint, width, Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier, lineSpacingExtra, false);
            if (layout.getLineCount() > 0) {
                // getLineForVertical(height) is the line at the box's bottom edge, and the line
                // before it is the last one kept. That line is trimmed one character at a time
                // until it plus an ellipsis fits the width.
                int lastLine = layout.getLineForVertical(height) - 1;
                if (lastLine >= 0) {
                    int start = layout.getLineStart(lastLine);
                    int end = layout.getLineEnd(lastLine);
                    float lineWidth = layout.getLineWidth(lastLine);
                    float ellipseWidth = paint.measureText("\u2026");
                    while (width < lineWidth + ellipseWidth) {
                        lineWidth = paint.measureText(text.subSequence(start, --end).toString());
                    }
                    this.text = text.subSequence(0, end) + "\u2026";
                }
            }

        }
        textPaint.setTextSize(originalLength);
        // Built at the chosen size with the configured alignment, from this.text, which may now be
        // the truncated text.
        layout = new StaticLayout(this.text, textPaint, textBounds.width(), alignment, lineSpacingMultiplier, lineSpacingExtra, true);
    }


    private int measureHeight(CharSequence text, int width, float originalLength) {
        // Changes textPaint's size as a side effect; the final size is set again before the last
        // layout is built.
        textPaint.setTextSize(originalLength);
        StaticLayout layout = new StaticLayout(text, textPaint, width, Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, true);
        return layout.getHeight();
    }


    private float spToPx(float sp) {
        // Example: with scaledDensity 2, the 30 sp minimum becomes 60 px and the 50 sp start
        // becomes 100 px.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
