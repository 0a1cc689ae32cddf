/*
 * Static holder for screen sizes and one shared interstitial ad. `defineAdmobInter` creates and
 * loads a new ad. Its listener calls `defineAdmobInter` again after a failed load or after the ad
 * closes, so a new ad is always being requested. `displayAdmobInterAd` shows the ad only once it
 * has loaded.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class appinfo {

	public static int screenwidth, screenHeight;
	static InterstitialAd admobINter;

	public static void defineAdmobInter(final Context context) {
		admobINter = new InterstitialAd(context);
		admobINter.setAdUnitId(context.getResources().getString(R.string.inter_ad));
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(context.getResources().getString(R.string.inter_ad)).build();
		admobINter.loadAd(adRequest);
		admobINter.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				// Each failed load starts a new load at once, with no delay.
				defineAdmobInter(context);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				defineAdmobInter(context);
			}
		});
	}

	public static void displayAdmobInterAd(final Context context) {
		// Stays null until `defineAdmobInter` has been called, and in that case nothing is shown.
		if(admobINter != null) {
			if (admobINter.isLoaded()) {
				admobINter.show();
			}
		}
	}
}
