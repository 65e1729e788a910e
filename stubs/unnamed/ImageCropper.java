// Stand-in for the image-crop library (none is served): starts ImageCropperActivity, which writes the picture
// to the output Uri in the chosen format without a crop screen.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public final class ImageCropper {
    static final String SOURCE = "source", OUTPUT = "output", FORMAT = "format";
    private final Bundle extras = new Bundle();

    public static ImageCropper of(Uri source, Uri destination) {
        ImageCropper cropper = new ImageCropper();
        cropper.extras.putParcelable(SOURCE, source);
        cropper.extras.putParcelable(OUTPUT, destination);
        return cropper;
    }

    public ImageCropper withOptions(Options options) {
        extras.putAll(options.extras);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ImageCropperActivity.class).putExtras(extras), 69);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(OUTPUT);
    }

    public static class Options {
        private final Bundle extras = new Bundle();

        public void setOutputFormat(Bitmap.CompressFormat format) {
            extras.putString(FORMAT, format.name());
        }

        /** There is no crop frame here, so free crop and auto zoom change nothing. */
        public void enableFreeCrop() {
        }

        public void enableAutoZoom() {
        }
    }
}
