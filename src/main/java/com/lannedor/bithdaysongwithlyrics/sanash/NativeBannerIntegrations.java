/*
 * One call per ad slot. It builds an AdLoader for the unit and requests one unified native ad.
 * When the ad loads, the container's contents are replaced by a fresh inflation of layoutId.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Asks for a native ad for the unit and, when one arrives, inflates layoutId into the container.
 * Until then the container stays empty.
 */
public class NativeBannerIntegrations {

    public void nativeAdMobCalled(final Activity activity, String adUnitId, final int containerId, final int layoutId, boolean medium) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // The container is looked up only when the ad arrives, so it must be in
                        // the activity's current layout by then.
                        FrameLayout frameLayout = activity.findViewById(containerId);
                        View adView = activity.getLayoutInflater().inflate(layoutId, null);
                        // Clearing first makes a later load replace the earlier view rather than
                        // stack a second one beside it.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
