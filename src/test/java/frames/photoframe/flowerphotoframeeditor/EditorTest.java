/*
 * Tests FlowerEditActivity under Robolectric with native graphics, switching to legacy graphics
 * for the gallery and downloaded-sticker tests. Before the activity is built, open() prepares its
 * inputs: a gray photo in GalleryUtils.sharedBitmap, a green frame file with a transparent centre,
 * and saved sticker and frame categories. Tests then click toolbar buttons by id and read the
 * centre pixel of the drawn photo view. They follow started activities by handing those
 * activities' results back to the editor, and they inspect the sticker view's list.
 */
package frames.photoframe.flowerphotoframeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import frames.photoframe.flowerphotoframeeditor.creation.Share_activity;
import frames.photoframe.flowerphotoframeeditor.gallery.FlowerCustomeGalleryActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CategoryModel;
import unnamed.DrawableSticker;
import unnamed.FontUtils;
import unnamed.GalleryUtils;
import unnamed.ImageCropperActivity;
import unnamed.TextSticker;

/** The editor: photo and frame, brightness, gallery photo, stickers, text, save and back. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends AppTest {
    /**
     * Set by open(), which every test calls first.
     */
    private FlowerEditActivity editor;

    /**
     * A 100x100 ARGB bitmap filled with one colour, used for the photo, frame and gallery files.
     */
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Opens the editor on a gray photo and a green frame with a clear middle, sticker category "5" saved. */
    private void open() throws Exception {
        // The photo reaches the editor through this static rather than through the intent.
        GalleryUtils.sharedBitmap = solid(Color.GRAY);
        Bitmap frame = solid(Color.GREEN);
        // Writes 6400 zeros (80 rows of 80) starting at (10,10). This leaves a transparent 80x80
        // window inside a 10-pixel green border, so the photo shows through the middle while pixel
        // (1,1) stays green.
        frame.setPixels(new int[6400], 0, 80, 10, 10, 80, 80);
        GalleryUtils.frameUrls.clear();
        // The list holds this single frame file; the intent below passes data 0.
        GalleryUtils.frameUrls.add(write(new File(context.getFilesDir(), "frame.png"), frame, Bitmap.CompressFormat.PNG).getPath());
        CategoryModel category = new CategoryModel();
        category.id = "5";
        category.name = "shapes";
        // The pack URL points at the loopback backend, from which stickerFromDownloadedPack
        // expects four stickers.
        category.url = GalleryUtils.backendUrl + "files/stickers/5.zip";
        // commit() writes synchronously, so both keys are stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(GalleryUtils.stickerCategoriesKey, new Gson().toJson(Collections.singletonList(category)))
                .putString(GalleryUtils.frameCategoriesKey, "[]").commit();
        editor = Robolectric.buildActivity(FlowerEditActivity.class,
                new Intent(context, FlowerEditActivity.class).putExtra("data", 0)).setup().get();
    }

    private void click(int id) {
        // performClick runs the listener directly; idle() then runs anything the listener posted
        // to the main looper.
        editor.findViewById(id).performClick();
        idle();
    }

    private View photo() {
        // The first child of rlchange3454 is treated as the photo view;
        // galleryPhotoReplacesThePhoto checks that a new child takes its place.
        return ((ViewGroup) editor.findViewById(R.id.rlchange3454)).getChildAt(0);
    }

    private static int middle(View view) {
        // Only this view is drawn, so the frame does not cover it and the centre pixel is the
        // photo colour after any brightness change.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static void tapRow(RecyclerView list, int row) {
        // Taps the centre of the row's view in list coordinates. The row must already be laid out,
        // or findViewByPosition returns null.
        View child = list.getLayoutManager().findViewByPosition(row);
        tap(list, (child.getLeft() + child.getRight()) / 2f, (child.getTop() + child.getBottom()) / 2f);
    }

    private Dialog stickerDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only if it is showing and holds the sticker grid; otherwise the
        // method returns null, which waitFor treats as "not yet".
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rl_stickers_item) != null ? dialog : null;
    }

    private View doneButton() {
        // The Done button is reached by position, as the second child of the edit text's
        // grandparent, not by id.
        return ((ViewGroup) editor.addTextEditText.getParent().getParent()).getChildAt(1);
    }

    /** The photo shows under the frame; the brightness bar lightens it. */
    @Test
    public void brightnessBarLightensThePhoto() throws Exception {
        open();
        // The frame ImageView must hold a drawable loaded from the frame file.
        assertNotNull(((ImageView) editor.findViewById(R.id.image)).getDrawable());
        View photo = photo();
        assertEquals(Color.GRAY, middle(photo));
        click(R.id.bbritness);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rlbritness).getVisibility());
        ((SeekBar) editor.findViewById(R.id.sk_britness)).setProgress(355);
        // Progress 355 is 100 above the 255 that leaves the photo unchanged (see
        // brightnessBounds), so gray's red channel 0x88 (136) rises to 236.
        assertEquals(0x88 + 100, Color.red(middle(photo)));
    }

    /** The brightness bar's ends are full black and white, its middle leaves the photo; a second tap hides it. */
    @Test
    public void brightnessBounds() throws Exception {
        open();
        SeekBar bar = (SeekBar) editor.findViewById(R.id.sk_britness);
        View photo = photo();
        // SeekBar clamps progress to its range, so 9999 lands on the top end (full white) and -9
        // on zero (full black).
        bar.setProgress(9999);
        assertEquals(Color.WHITE, middle(photo));
        bar.setProgress(-9);
        assertEquals(Color.BLACK, middle(photo));
        bar.setProgress(255);
        assertEquals(Color.GRAY, middle(photo));
        // The first tap shows the panel and the second hides it, which leaves it INVISIBLE rather
        // than GONE.
        click(R.id.bbritness);
        click(R.id.bbritness);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.rlbritness).getVisibility());
    }

    /** The gallery picks a photo, which is cropped and replaces the photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void galleryPhotoReplacesThePhoto() throws Exception {
        // This is the only picture on external storage, so gallery item 0 is this one.
        write(picture("Camera", "red.png"), solid(Color.RED), Bitmap.CompressFormat.PNG);
        open();
        View photo = photo();
        click(R.id.bgallary);
        IntentForResult[] started = new IntentForResult[1];
        // The one-element array lets the lambda store what it found. waitFor polls because the
        // gallery launch may come from posted or background work.
        waitFor(() -> (started[0] = shadowOf(editor).getNextStartedActivityForResult()) != null);
        assertEquals(101, started[0].requestCode);
        // Robolectric does not start the gallery itself, so it is built by hand from the captured
        // intent.
        Activity gallery = Robolectric.buildActivity(FlowerCustomeGalleryActivity.class, started[0].intent).setup().get();
        ((RecyclerView) gallery.findViewById(R.id.recyclerview_sub)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(gallery.isFinishing());
        // Feeds the gallery's result back to the editor as if the gallery had returned; the editor
        // must then start the cropper with request code 69.
        shadowOf(editor).receiveResult(started[0].intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(ImageCropperActivity.class, crop.intent).setup().get();
        // The cropper is only set up and never touched, and its result as it stands after setup
        // goes to the editor.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        // The replacement must leave exactly one child in the edit container, and that child must
        // be a different photo view object.
        assertTrue(editor.editContainer.getChildCount() == 1 && photo() != photo);
        // The cropped picture is also published through sharedBitmap, and (10,10) lies inside the
        // red image.
        assertEquals(Color.RED, GalleryUtils.sharedBitmap.getPixel(10, 10));
    }

    /** The first sticker tap downloads pack "5"; the tapped sticker of its grid is added once. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void stickerFromDownloadedPack() throws Exception {
        open();
        // This click starts the pack download, so the dialog is awaited rather than read at once.
        click(R.id.bcamera);
        waitFor(() -> stickerDialog() != null);
        Dialog dialog = stickerDialog();
        RecyclerView grid = (RecyclerView) dialog.findViewById(R.id.rl_stickers_item);
        assertEquals(4, grid.getAdapter().getItemCount());
        // The dialog's grid is measured and laid out by hand at 400x400, so row 0 has a view to
        // tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        tapRow(grid, 0);
        assertEquals(1, editor.stickerView.stickers.size());
        assertTrue(editor.stickerView.stickers.get(0) instanceof DrawableSticker);
        // One tap adds exactly one sticker, and the dialog closes itself.
        assertFalse(dialog.isShowing());
    }

    /** Offline with no pack the tap toasts; a pack on the device opens at once, without a download. */
    @Test
    public void stickerOfflineAndPresentPack() throws Exception {
        open();
        // With no network and no pack on the device, the tap only toasts and opens no dialog.
        offline();
        click(R.id.bcamera);
        assertEquals("No Internet Conection Available", toast());
        assertNull(stickerDialog());
        // A file under stickerall/temp1 plus the category name "shapes" counts as an already
        // present pack, so the next tap opens the dialog offline with that one sticker.
        write(new File(context.getFilesDir(), "stickerall/temp1/shapes/mine.png"), solid(Color.BLUE), Bitmap.CompressFormat.PNG);
        click(R.id.bcamera);
        assertEquals(1, ((RecyclerView) stickerDialog().findViewById(R.id.rl_stickers_item)).getAdapter().getItemCount());
    }

    /** Text typed with a font and colour is added; tapping it edits it. */
    @Test
    public void textStickerAddedAndEdited() throws Exception {
        open();
        click(R.id.btext);
        EditText text = editor.addTextEditText;
        text.setText("Hi");
        // Page 1 of the text pager is a font list, and its row 0 is expected to select Roboto
        // Condensed. The assertSame check below relies on FontUtils returning the same cached
        // Typeface object.
        tapRow((RecyclerView) ((FragmentPagerItemAdapter) editor.textViewPager.getAdapter()).getPage(1).getView(), 0);
        GridView colours = (GridView) editor.findViewById(R.id.textColorGrid);
        // Colour position 3 is expected to be red.
        colours.performItemClick(null, 3, 3);
        doneButton().performClick();
        assertEquals(View.GONE, editor.textFullLayout.getVisibility());
        assertEquals(1, editor.stickerView.stickers.size());
        TextSticker sticker = (TextSticker) editor.stickerView.stickers.get(0);
        assertEquals("Hi", sticker.text);
        assertEquals(Color.RED, sticker.textPaint.getColor());
        assertSame(FontUtils.loadTypeface("fonts/Roboto-Condensed.ttf", context), sticker.textPaint.getTypeface());
        // Tapping the sticker's mapped centre reopens the text panel, filled with the sticker's
        // text for editing.
        tap(editor.stickerView, sticker.getMappedCenter().x, sticker.getMappedCenter().y);
        assertEquals(View.VISIBLE, editor.textFullLayout.getVisibility());
        assertEquals("Hi", text.getText().toString());
        text.setText("Yo");
        doneButton().performClick();
        // The edit changes the same sticker object in place and adds no second sticker.
        assertEquals(Collections.singletonList(sticker), editor.stickerView.stickers);
        assertEquals("Yo", sticker.text);
    }

    /** Done with empty text adds nothing and closes the panel. */
    @Test
    public void emptyTextAddsNothing() throws Exception {
        open();
        click(R.id.btext);
        // Done is pressed with nothing typed, so the text is empty.
        doneButton().performClick();
        assertTrue(editor.stickerView.stickers.isEmpty());
        assertEquals(View.GONE, editor.textFullLayout.getVisibility());
    }

    /** Save writes the framed picture, asks for a media scan and opens the share screen. */
    @Test
    public void saveWritesPictureAndShares() throws Exception {
        open();
        click(R.id.bsave);
        Intent[] next = new Intent[1];
        // The share intent is polled for because saving may finish off the main thread.
        waitFor(() -> (next[0] = next(editor)) != null);
        assertEquals(Share_activity.class.getName(), next[0].getComponent().getClassName());
        File saved = new File(GalleryUtils.savedPicturePath);
        // The picture lands directly in the appName folder under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), GalleryUtils.appName), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(saved));
        // Pixel (1,1) lies in the frame's green border, and the centre lies in its clear window,
        // where the unchanged gray photo shows.
        assertEquals(Color.GREEN, picture.getPixel(1, 1));
        assertEquals(Color.GRAY, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        Intent scan = shadowOf((Application) context).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    /** When the picture can't be written, Save toasts, neither scans nor shares, and stickers stay editable. */
    @Test
    public void saveFailureToasts() throws Exception {
        open();
        File folder = new File(Environment.getExternalStorageDirectory(), GalleryUtils.appName);
        folder.getParentFile().mkdirs();
        // A plain file is created where the save folder would be, so making the folder and writing
        // into it both fail.
        assertTrue(folder.createNewFile());
        click(R.id.bsave);
        assertEquals("Can't save the picture", toast());
        assertNull(next(editor));
        assertTrue(shadowOf((Application) context).getBroadcastIntents().isEmpty());
        // locked stays false, so stickers can still be changed after the failed save.
        assertFalse(editor.stickerView.locked);
    }

    /** Back closes the text panel, then the editor. */
    @Test
    public void backClosesTextPanelThenEditor() throws Exception {
        open();
        click(R.id.btext);
        // With the text panel open, back only closes the panel and the activity keeps running; the
        // back icon then finishes it.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.textFullLayout.getVisibility());
        assertFalse(editor.isFinishing());
        click(R.id.img_back);
        assertTrue(editor.isFinishing());
    }
}
