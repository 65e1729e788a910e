/*
 * Drives StickerView with synthetic MotionEvents and rendered pixels, then checks selection,
 * dragging, two-finger scale and rotate, deletion, hit testing and locking. Each test makes
 * stickers with add, which hands them to the view and records them in added. The listener set in
 * setUp logs every callback as its name plus the sticker's position in added. Gestures go through
 * touch and tap, and pixel reads one color from a full render. Tests then compare sticker
 * geometry, the view's sticker list and the log.
 */
package frames.photoframe.flowerphotoframeeditor.stickerview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import frames.photoframe.flowerphotoframeeditor.AppTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import unnamed.DrawableSticker;
import unnamed.TextSticker;
import unnamed.TransformableItem;

/** The sticker canvas: 400 px square, stickers of 100 px added at twice their size in the middle (100..300). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest extends AppTest {
    private StickerView view;
    /**
     * Callbacks in the order they arrive, such as "click 0"; tests compare the whole list at the
     * end.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Stickers in the order add made them; the index names each one in log, and a sticker added
     * any other way logs as -1.
     */
    private final List<TransformableItem> added = new ArrayList<>();

    @Before
    public void setUp() {
        view = new StickerView(context, null);
        // Gives the view the 400 px square bounds that every coordinate in the tests assumes; the
        // view is never attached to a window.
        view.layout(0, 0, 400, 400);
        view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(TransformableItem sticker) {
                log.add("click " + added.indexOf(sticker));
            }

            @Override
            public void onStickerDeleted(TransformableItem sticker) {
                log.add("delete " + added.indexOf(sticker));
            }

            @Override
            public void onStickerChanged(TransformableItem sticker) {
                log.add("change " + added.indexOf(sticker));
            }
        });
    }

    private TransformableItem add() {
        ShapeDrawable shape = new ShapeDrawable();
        shape.setIntrinsicWidth(100);
        shape.setIntrinsicHeight(100);
        shape.getPaint().setColor(Color.BLUE);
        TransformableItem sticker = new DrawableSticker(shape);
        view.addSticker(sticker);
        added.add(sticker);
        return sticker;
    }

    /** Sends one event; xy holds each finger's x and y, the acting finger's index is in the action. */
    private boolean touch(int action, float... xy) {
        // Each finger takes two floats, so half the length is the pointer count, and an odd
        // trailing value is ignored.
        int count = xy.length / 2;
        PointerProperties[] properties = new PointerProperties[count];
        PointerCoords[] coords = new PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new PointerProperties();
            // Ids equal each finger's index, so the same finger keeps its id across the events of
            // one gesture.
            properties[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0, with
        // precision 1; the result tells whether the view consumed the event.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private boolean tap(float x, float y) {
        // The & does not short-circuit, so the up is sent even when the down is refused; the
        // result is true only if both were consumed, which deleteAndLock relies on.
        return touch(MotionEvent.ACTION_DOWN, x, y) & touch(MotionEvent.ACTION_UP, x, y);
    }

    private int pixel(int x, int y) {
        // A fresh bitmap on each call, so each reading shows the view's state at that moment.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /** Tap selects, drag moves, two fingers scale and rotate, the delete control removes. */
    @Test
    public void tapDragPinchDelete() {
        TransformableItem sticker = add();
        tap(200, 200);
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        // Moving by (30, 40) shifts the center from 200, 200 to 230, 240.
        touch(MotionEvent.ACTION_MOVE, 230, 240);
        touch(MotionEvent.ACTION_UP, 230, 240);
        assertEquals(230, sticker.getMappedCenter().x, 0.01);
        assertEquals(240, sticker.getMappedCenter().y, 0.01);
        // Fingers at x 180 and 280 on y 240 are 100 px apart, with their midpoint at the sticker's
        // center, 230, 240.
        touch(MotionEvent.ACTION_DOWN, 180, 240);
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 180, 240, 280, 240);
        // Now 200 px apart vertically around the same midpoint, so the distance doubles and finger
        // 0's direction turns from left to up. That is a scale of 2 and a turn of +90° in screen
        // coordinates.
        touch(MotionEvent.ACTION_MOVE, 230, 140, 230, 340);
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 230, 140, 230, 340);
        touch(MotionEvent.ACTION_UP, 230, 140);
        // The first corner starts at offset (-100, -100) from the center of the 200 px box.
        // Scaling makes it (-200, -200) and the 90° turn (200, -200), so the corner sits at
        // 230+200, 240-200 = 430, 40.
        assertArrayEquals(new float[]{430, 40}, Arrays.copyOf(sticker.getCorners(), 2), 0.01f);
        // The delete control sits on that corner, so this tap removes the sticker.
        tap(430, 40);
        assertTrue(view.stickers.isEmpty());
        // Only the first tap clicks; the drag and the pinch give one change each, and the corner
        // tap gives delete.
        assertEquals(Arrays.asList("click 0", "change 0", "change 0", "delete 0"), log);
    }

    /** A tap picks the topmost sticker whose rotated box holds the point; outside clears the choice. */
    @Test
    public void hitTest() {
        add();
        // Sticker 1 covers the same 100..300 box turned 45° about its center: a diamond whose
        // points lie 141 px (100√2) from 200, 200.
        add().getMatrix().postRotate(45, 200, 200);
        // This point is above sticker 0 (y < 100) but inside the diamond, whose top is near y 59,
        // so the log gets click 1.
        tap(200, 80);
        // The point is inside sticker 0. For the diamond, |dx| + |dy| = 90 + 90 = 180 > 141, so it
        // is outside, and the log gets click 0.
        tap(110, 110);
        // Both shapes hold the center, and the later, topmost sticker wins, so the log gets click
        // 1.
        tap(200, 200);
        // Outside both shapes: nothing is logged and the selection clears.
        tap(20, 20);
        assertNull(view.currentSticker);
        assertEquals(Arrays.asList("click 1", "click 0", "click 1"), log);
    }

    /** A text sticker with no text laid out yet draws its clear background alone. */
    @Test
    public void textStickerWithoutText() {
        view.addSticker(new TextSticker(context));
        assertEquals(Color.TRANSPARENT, pixel(200, 200));
    }

    /** Locked, the canvas ignores touches and hides the delete control; unlocked, the control deletes. */
    @Test
    public void deleteAndLock() {
        add();
        // Red 8 px right of the top-left corner at 100, 100 shows the delete control drawn there
        // for the newly added sticker.
        assertEquals(Color.RED, pixel(108, 100));
        view.setLocked(true);
        // While locked, the view consumes neither the down nor the up, so tap returns false.
        assertFalse(tap(100, 100));
        // The same pixel now shows the sticker's blue body, with the control hidden.
        assertEquals(Color.BLUE, pixel(108, 100));
        assertEquals(1, view.stickers.size());
        view.setLocked(false);
        // Tapping the corner control deletes at once with no click, so the log holds only "delete
        // 0".
        tap(100, 100);
        assertTrue(view.stickers.isEmpty());
        assertEquals(Arrays.asList("delete 0"), log);
    }
}
