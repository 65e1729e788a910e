package unnamed;

import android.net.Uri;

/**
 * Where the camera writes its picture when external storage is not mounted.
 */
public final class CameraOutput {
    public static Uri uri;
}
