/*
 * Keeps an ordered list of transformable items and draws them in that order, so later items sit on
 * top. onTouchEvent edits the selected item only through its matrix. A gesture is tracked by mode:
 * ACTION_DOWN picks DELETE, DRAG or NONE, a second finger switches to ZOOM, and ACTION_POINTER_UP
 * or ACTION_UP ends it and reports to the listener. Each move frame resets the matrix to
 * downMatrix, saved when the gesture or pinch began, and applies the whole change since then
 * rather than adding steps. The public fields stickers, currentSticker and locked can also be set
 * from outside.
 */
package frames.photoframe.flowerphotoframeeditor.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import unnamed.TransformableItem;

/**
 * Canvas of stickers over the picture: a tap selects a sticker, a drag moves it, two fingers scale
 * and rotate it around its centre, and the circle at its top-left corner deletes it. While locked
 * it ignores touches and draws no selection.
 */
public class StickerView extends View {
    /**
     * Gesture modes. mode holds one of them from ACTION_DOWN until the gesture ends.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, DELETE = 3;
    public List<TransformableItem> stickers = new ArrayList<>();
    public TransformableItem currentSticker;
    public boolean locked;
    private boolean constrained;
    private OnStickerOperationListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the delete circle, 12 dp in pixels (36 px at density 3). Touches are hit-tested
     * against 1.5 times this.
     */
    private final float radius;
    /**
     * A drag shorter than this many pixels counts as a tap, not a move.
     */
    private final int touchSlop;
    /**
     * The selected sticker's matrix when the drag or pinch began. Each move restarts from it.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * Sticker centre in view coordinates, fixed at pinch start so scaling and rotation pivot on
     * one point for the whole pinch.
     */
    private PointF center;
    /**
     * Finger position at ACTION_DOWN, plus the two-finger distance and angle at
     * ACTION_POINTER_DOWN.
     */
    private float downX, downY, downDistance, downRotation;
    private int mode;
    /**
     * Once the drag passes touchSlop this stays true, so ACTION_UP reports a change rather than a
     * click.
     */
    private boolean moved;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 12 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setStrokeWidth(radius / 6);
    }

    public interface OnStickerOperationListener {
        void onStickerClicked(TransformableItem sticker);

        void onStickerDeleted(TransformableItem sticker);

        void onStickerChanged(TransformableItem sticker);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * When set, a dragged sticker's centre stays inside the view.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * Adds the sticker centred, at half the size that fits the view, and selects it.
     */
    public void addSticker(TransformableItem sticker) {
        // Fits the sticker in the view and halves it. A 200x100 sticker in a 1000x800 view gets
        // min(5, 8) / 2 = 2.5. The view must be laid out first, or its size is 0.
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2;
        // Translating first puts the unscaled sticker's centre on the view centre. Scaling about
        // that same point then keeps it centred.
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        sticker.getMatrix().postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (TransformableItem sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || currentSticker == null) {
            return;
        }
        // Corners as x,y pairs. The outline joins pairs 0, 1, 3, 2 and back to 0, and the delete
        // circle sits on pair 0, the same point onTouchEvent hit-tests.
        float[] c = currentSticker.getCorners();
        paint.setColor(Color.WHITE);
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(c[0], c[1], radius, paint);
        paint.setColor(Color.WHITE);
        // Half the radius sets the arms of the white X drawn over the red circle.
        float d = radius / 2;
        canvas.drawLines(new float[]{c[0] - d, c[1] - d, c[0] + d, c[1] + d, c[0] - d, c[1] + d, c[0] + d, c[1] - d}, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while locked lets touches go to the views below.
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                mode = NONE;
                float[] corners = currentSticker == null ? null : currentSticker.getCorners();
                // A touch near the selected sticker's delete corner wins over any sticker under
                // the finger. 1.5 times the radius gives a target larger than the drawn circle.
                if (corners != null && Math.hypot(downX - corners[0], downY - corners[1]) <= radius * 1.5) {
                    mode = DELETE;
                    break;
                }
                // Clears the selection first, so a tap on empty space deselects.
                currentSticker = null;
                // Searches from the end of the list, the topmost sticker drawn, and stops at the
                // first hit.
                for (int i = stickers.size() - 1; i >= 0 && currentSticker == null; i--) {
                    if (stickers.get(i).containsPoint(downX, downY)) {
                        currentSticker = stickers.get(i);
                        mode = DRAG;
                        downMatrix.set(currentSticker.getMatrix());
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch, and only when a sticker is selected.
                if (currentSticker != null && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    downDistance = distance(event);
                    downRotation = rotation(event);
                    center = currentSticker.getMappedCenter();
                    // Restarting from the current matrix keeps any drag made before the pinch.
                    downMatrix.set(currentSticker.getMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float dx = event.getX() - downX, dy = event.getY() - downY;
                    // Once set, moved stays true even if the finger comes back near its start.
                    moved |= Math.hypot(dx, dy) > touchSlop;
                    if (moved) {
                        currentSticker.getMatrix().set(downMatrix);
                        currentSticker.getMatrix().postTranslate(dx, dy);
                        PointF mapped = currentSticker.getMappedCenter();
                        if (constrained) {
                            // Moves the sticker back by how far its centre left the view, clamping
                            // the centre to 0..width and 0..height. A centre at x = -30 shifts
                            // right by 30.
                            currentSticker.getMatrix().postTranslate(Math.max(0, Math.min(getWidth(), mapped.x)) - mapped.x,
                                    Math.max(0, Math.min(getHeight(), mapped.y)) - mapped.y);
                        }
                    }
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    // Ratio of the current finger distance to the starting one. Fingers going from
                    // 100 px to 150 px apart scale by 1.5.
                    float scale = distance(event) / downDistance;
                    Matrix matrix = currentSticker.getMatrix();
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, center.x, center.y);
                    // Rotates by the change in the angle of the line from finger 0 to finger 1, in
                    // degrees.
                    matrix.postRotate(rotation(event) - downRotation, center.x, center.y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the pinch. The remaining finger does not resume
                // dragging, because mode becomes NONE.
                if (mode == ZOOM) {
                    mode = NONE;
                    if (listener != null) {
                        listener.onStickerChanged(currentSticker);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                TransformableItem sticker = currentSticker;
                // Deletes wherever the finger lifts, since DELETE mode ignores ACTION_MOVE.
                if (mode == DELETE) {
                    stickers.remove(sticker);
                    currentSticker = null;
                    if (listener != null) {
                        listener.onStickerDeleted(sticker);
                    }
                } else if (mode == DRAG && listener != null) {
                    if (moved) {
                        listener.onStickerChanged(sticker);
                    } else {
                        listener.onStickerClicked(sticker);
                    }
                }
                mode = NONE;
                break;
        }
        // Redraws after every event so selection, moves and deletion show at once.
        invalidate();
        return true;
    }

    /**
     * Reads pointer indexes 0 and 1, so two pointers must be down.
     */
    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Angle of the vector from pointer 0 to pointer 1. atan2 keeps it within -180..180 degrees.
     */
    private static float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
