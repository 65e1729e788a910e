// Stand-in for Google Mobile Ads' UnifiedNativeAd: the assets of a native ad (none is ever served).
package unnamed;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class NativeAd2 {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract AdImages.AdImage getIcon();

    public abstract List<AdImages.AdImage> getImages();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract VideoController getVideoController();

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd2 ad);
    }
}
