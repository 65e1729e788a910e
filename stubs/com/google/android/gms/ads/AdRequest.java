// Stand-in for Google Mobile Ads' AdRequest: an ad request with no targeting.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The SDK's ERROR_CODE_NO_FILL: no ad is served here. */
    static final int NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
