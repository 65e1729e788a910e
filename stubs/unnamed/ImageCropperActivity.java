// Stand-in for the image-crop library's screen: decodes the source picture, writes it to the output Uri's file
// in the chosen format and returns that Uri (no crop UI).
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decodes the source file and writes it at quality 100, as JPEG when no format is given. It sets
 * RESULT_OK only when writing succeeds, then finishes.
 */
public class ImageCropperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(ImageCropper.SOURCE);
        Uri output = intent.getParcelableExtra(ImageCropper.OUTPUT);
        String format = intent.getStringExtra(ImageCropper.FORMAT);
        Bitmap bitmap = source == null ? null : BitmapFactory.decodeFile(source.getPath());
        if (bitmap != null && output != null) {
            File file = new File(output.getPath());
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format), 100, out);
                setResult(RESULT_OK, new Intent().putExtra(ImageCropper.OUTPUT, output));
            } catch (IOException e) {
                Log.w("ImageCropperActivity", "Cannot write " + output, e);
            }
        }
        finish();
    }
}
