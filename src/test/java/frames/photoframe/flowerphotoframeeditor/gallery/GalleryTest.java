/*
 * Runs the gallery with native graphics, from the album lists through the frame pack's download
 * and 7z extraction, the crop and the frame screen, up to the editor intent. gallery() saves one
 * frame category in preferences, writes three pictures in two albums and opens the gallery. Tests
 * then tap the first picture and follow each started intent by building the next activity from it.
 * pack() names the folder under the files dir where the pack ends up, so tests can create it in
 * advance or wait for its thumbnails. crop() returns the cropper's result to the gallery, which
 * then opens the frame screen.
 */
package frames.photoframe.flowerphotoframeeditor.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hzy.libp7zip.P7ZipApi;

import frames.photoframe.flowerphotoframeeditor.AppTest;
import frames.photoframe.flowerphotoframeeditor.FlowerEditActivity;
import frames.photoframe.flowerphotoframeeditor.FlowerFrameActivity;
import frames.photoframe.flowerphotoframeeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import unnamed.CategoryItem;
import unnamed.GalleryUtils;
import unnamed.ImageCropperActivity;
import unnamed.SevenZipCommand;

/** The gallery, the flower pack's download and extraction, the crop and the frame screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends AppTest {
    private File pack() {
        // Both the download test and the present-pack test rely on this exact relative path.
        return new File(context.getFilesDir(), "framepackage/temp/flower");
    }

    private static void write(File file, Bitmap.CompressFormat format) throws Exception {
        // Every picture is a 40x30 bitmap; only the encoding differs.
        write(file, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), format);
    }

    /** Saves the frame categories as home does, writes two albums and opens the gallery. */
    private Activity gallery() throws Exception {
        CategoryItem flower = new CategoryItem();
        // Name and zip URL match what home saves, serialized with Gson as a one-item list under
        // frameCategoriesKey.
        flower.b = "flower";
        flower.e = GalleryUtils.backendUrl + "files/frames/flower.zip";
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(GalleryUtils.frameCategoriesKey, new Gson().toJson(Collections.singletonList(flower))).commit();
        // Autumn gets one PNG; Spring gets a JPEG and a PNG. The two albums therefore differ in
        // count (1 and 2) and mix formats.
        write(picture("Autumn", "leaf.png"), Bitmap.CompressFormat.PNG);
        write(picture("Spring", "bud.jpg"), Bitmap.CompressFormat.JPEG);
        write(picture("Spring", "rose.png"), Bitmap.CompressFormat.PNG);
        Activity gallery = Robolectric.buildActivity(FlowerCustomeGalleryActivity.class).setup().get();
        // idle() lets the albums load before any test reads the lists.
        idle();
        return gallery;
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void tapPicture(Activity gallery) {
        list(gallery, R.id.recyclerview_sub).getChildAt(0).performClick();
    }

    private static Intent started(Activity activity) {
        // A one-item array lets the lambda keep the intent it found. waitFor polls because, when a
        // download is involved, a start can come later than the tap.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = next(activity)) != null);
        return intent[0];
    }

    /** Runs the crop screen on the gallery's request and hands its result back. */
    private static void crop(Activity gallery, Intent request) {
        assertEquals(ImageCropperActivity.class.getName(), request.getComponent().getClassName());
        // setup() runs the cropper, which must already have set RESULT_OK. Its result intent is
        // handed to the gallery against the same request.
        Activity cropper = Robolectric.buildActivity(ImageCropperActivity.class, request).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(gallery).receiveResult(request, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
    }

    /** The albums by name; the first album's pictures, then the tapped album's. */
    @Test
    public void albumsAndTheirPictures() throws Exception {
        Activity gallery = gallery();
        RecyclerView albums = list(gallery, R.id.recyclerview_main), pictures = list(gallery, R.id.recyclerview_sub);
        // Albums are listed by name, so Autumn comes before Spring.
        assertEquals(2, albums.getChildCount());
        assertEquals("Autumn", ((TextView) albums.getChildAt(0).findViewById(R.id.item_album_name)).getText().toString());
        assertEquals("Spring", ((TextView) albums.getChildAt(1).findViewById(R.id.item_album_name)).getText().toString());
        // The first album, Autumn with its one picture, is shown without any tap.
        assertEquals(1, pictures.getAdapter().getItemCount());
        albums.getChildAt(1).performClick();
        idle();
        // The list is fetched again after the album tap.
        pictures = list(gallery, R.id.recyclerview_sub);
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertEquals(2, pictures.getChildCount());
        // GalleryUtils.imagePaths holds absolute paths, including the JPEG.
        assertTrue(GalleryUtils.imagePaths.contains(picture("Spring", "bud.jpg").getAbsolutePath()));
    }

    /** The pack downloads and extracts, the crop returns, the frame screen lists the thumbnails, a tap opens the editor. */
    @Test
    public void pictureDownloadsThePackAndOpensTheFrameScreen() throws Exception {
        Activity gallery = gallery();
        tapPicture(gallery);
        // The crop request can arrive before the pack is ready. Waiting for three files in
        // flower_thumb ensures extraction has finished before the crop result is delivered.
        Intent request = started(gallery);
        File thumbs = new File(pack(), "flower_thumb");
        waitFor(() -> thumbs.list() != null && thumbs.list().length == 3);
        crop(gallery, request);
        Intent frames = started(gallery);
        assertEquals(FlowerFrameActivity.class.getName(), frames.getComponent().getClassName());
        // The shared bitmap is scaled to the screen width and keeps the 40x30 ratio, so height =
        // width * 3 / 4. For example, 360 px wide gives 270.
        assertEquals(gallery.getResources().getDisplayMetrics().widthPixels, GalleryUtils.sharedBitmap.getWidth());
        assertEquals(GalleryUtils.sharedBitmap.getWidth() * 3 / 4, GalleryUtils.sharedBitmap.getHeight());

        Activity frameScreen = Robolectric.buildActivity(FlowerFrameActivity.class, frames).setup().get();
        idle();
        GridView grid = frameScreen.findViewById(R.id.small_frame_list);
        // Three thumbnails in three columns; each adapter item is a path string.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(3, grid.getNumColumns());
        assertTrue(((String) grid.getAdapter().getItem(0)).endsWith("flower_thumb/frame1.png"));
        // Clicking position 1 passes index 1 as the data extra. frameUrls at that index is the
        // full frame2 file under flower/flower, not its thumbnail.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent editor = next(frameScreen);
        assertEquals(FlowerEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("data", -1));
        assertTrue(GalleryUtils.frameUrls.get(1).endsWith("flower/flower/frame2.png"));
    }

    /** With the pack present the tap crops at once (no download), offline too, and opens the frame screen. */
    @Test
    public void presentPackSkipsTheDownload() throws Exception {
        Activity gallery = gallery();
        // mkdirs() must create the folder fresh. Going offline afterwards proves the tap needs no
        // network once the folder exists.
        assertTrue(pack().mkdirs());
        offline();
        tapPicture(gallery);
        // The crop request is taken without waiting, so it starts right at the tap.
        Intent request = next(gallery);
        // No zip was downloaded.
        assertFalse(new File(context.getFilesDir(), "framepackage/flower.zip").exists());
        crop(gallery, request);
        assertEquals(FlowerFrameActivity.class.getName(), next(gallery).getComponent().getClassName());
        assertEquals(gallery.getResources().getDisplayMetrics().widthPixels, GalleryUtils.sharedBitmap.getWidth());
    }

    /** Offline without the pack the tap toasts and opens nothing. */
    @Test
    public void offlineWithoutThePackToasts() throws Exception {
        Activity gallery = gallery();
        offline();
        tapPicture(gallery);
        // idle() lets the network check run before the toast is read.
        idle();
        assertEquals("No Internet Conection Available", toast());
        assertNull(next(gallery));
    }

    /** Picker mode: the tapped picture's path goes back with result 101. */
    @Test
    public void pickerModeReturnsThePath() throws Exception {
        Activity gallery = gallery();
        // pickMode is static and must be reset by the gallery after it returns a result.
        GalleryUtils.pickMode = true;
        tapPicture(gallery);
        assertEquals(101, shadowOf(gallery).getResultCode());
        assertEquals(picture("Autumn", "leaf.png").getAbsolutePath(), shadowOf(gallery).getResultIntent().getStringExtra("img"));
        assertTrue(gallery.isFinishing());
        assertFalse(GalleryUtils.pickMode);
        assertNull(next(gallery));
    }

    /** Extraction: the 7z command extracts a zip; a bad archive fails and extracts nothing. */
    @Test
    public void extraction() throws Exception {
        // The space in the output folder name checks that the built command keeps the path as one
        // argument.
        File zip = new File(context.getCacheDir(), "pack.zip"), out = new File(context.getCacheDir(), "out dir");
        try (ZipOutputStream stream = new ZipOutputStream(new FileOutputStream(zip))) {
            stream.putNextEntry(new ZipEntry("p/p_thumb/a.png"));
            stream.write(new byte[]{1, 2, 3});
        }
        // Exit code 0 means success, and the entry's three bytes come out intact.
        assertEquals(0, P7ZipApi.executeCommand(SevenZipCommand.buildExtractCommand(zip.getPath(), out.getPath())));
        assertEquals(3, new File(out, "p/p_thumb/a.png").length());
        File bad = new File(context.getCacheDir(), "bad.zip");
        // A PNG named .zip is not an archive: the command returns 2 and never creates the output
        // folder.
        write(bad, Bitmap.CompressFormat.PNG);
        assertEquals(2, P7ZipApi.executeCommand(SevenZipCommand.buildExtractCommand(bad.getPath(), out.getPath() + "2")));
        assertFalse(new File(out.getPath() + "2").exists());
    }
}
