/*
 * A splash screen that starts loading an interstitial ad and sets up the two `Use_Dp` app walls.
 * After 3 seconds it either shows the ad, if it has loaded, or goes straight on. Both paths call
 * `firstshare(..., "start", true)`, open ExitActivity_Dp and finish: the ad path does this from
 * `onAdClosed`, the other path directly.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Splash_Dp extends AppCompatActivity {
    InterstitialAd mInterstitialAd1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__dp);

        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");

        setmInterstitialAd();
        Use_Dp.ExitAppWall(this);
        Use_Dp.StartAppWall(this);

        final Splash_Dp activity = Splash_Dp.this;

        // The 3000 ms delay is the only time the ad has to load; if it is not ready by then, the
        // ad is skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mInterstitialAd1.isLoaded()) {
                    mInterstitialAd1.show();
                } else{
                    new Use_Dp().firstshare(activity, "start", true);

                    // `CLEAR_TOP` together with `SINGLE_TOP` reuses an ExitActivity_Dp already on
                    // the stack instead of stacking a new one.
                    startActivity(new Intent(getApplicationContext(), ExitActivity_Dp.class).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                }
            }
        }, 3000);
    }




    void setmInterstitialAd(){
        MobileAds.initialize(this, getResources().getString(R.string.Appid));

        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.mInterstitialAd1));

        if(!mInterstitialAd1.isLoaded()){
            mInterstitialAd1.loadAd(new AdRequest.Builder().build());
        }

        // Moving on after the ad closes is handled only here, so the shown-ad path depends on this
        // listener.
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                new Use_Dp().firstshare(Splash_Dp.this, "start",true);

                startActivity(new Intent(getApplicationContext(), ExitActivity_Dp.class).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();

            }
        });
    }


    /**
     * Left empty so that back cannot leave the splash before it moves on by itself.
     */
    @Override
    public void onBackPressed() {
    }
}
