// Stand-in for Google Mobile Ads' UnifiedNativeAd: no native ad is ever delivered.
package com.google.android.gms.ads.formats;

public interface UnifiedNativeAd {

    interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
