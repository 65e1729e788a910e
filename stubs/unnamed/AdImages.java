// Stand-in for Google Mobile Ads' NativeAd.Image: a native ad's picture.
package unnamed;

import android.graphics.drawable.Drawable;

public final class AdImages {
    private AdImages() {
    }

    public abstract static class AdImage {
        public abstract Drawable getDrawable();
    }
}
