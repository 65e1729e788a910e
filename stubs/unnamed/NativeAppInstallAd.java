// Stand-in for Google Mobile Ads' NativeAppInstallAd: the assets of an app-install ad (none is ever served).
package unnamed;

import java.util.List;

public abstract class NativeAppInstallAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract AdImages.AdImage getIcon();

    public abstract List<AdImages.AdImage> getImages();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
