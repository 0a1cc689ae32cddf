/*
 * Serves as the home screen. On create it sets up ads, asks for storage write permission and
 * resets the shared video-making state, then routes its four cards to the gallery, the creations
 * list, a privacy page and a share action. The create-video card shows a loaded interstitial first
 * and opens SCOTT_GalleryActivity from the ad's close callback; with no ad loaded it opens the
 * gallery directly. clearAll resets SCOTT_Constant, deletes the folder at SCOTT_Helper.getPath and
 * empties the gallery selection. It runs in onCreate and again in every onResume, so coming back
 * here discards work in progress.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Constant;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Helper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.util.ArrayList;

public class SCOTT_Home extends AppCompatActivity{

    InterstitialAd ad;
    InterstitialAd mInterstitialAd1;
    Context context;
    MaterialCardView createvideo,mycreation,privacy,share;
    int width, height;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        // Hides the status bar for this window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Ads are initialised before the native banner is loaded into R.id.big_banner.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        new NativeBannerIntegrations().nativeAdMobCalled(SCOTT_Home.this, "ca-app-pub-0000000000000000/0000000000", R.id.big_banner, R.layout.native_medium_banner, true);
        setmInterstitialAd();

        // Must be assigned before init, because clearAll passes context to SCOTT_Helper.getPath.
        context = this;

        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;


        init();

        createvideo = findViewById(R.id.btn_theme);
        mycreation = findViewById(R.id.btn_settings);
        privacy = findViewById(R.id.btn_privacy);
        share = findViewById(R.id.btn_share);

        // When an ad is shown, the gallery opens from the ad's onAdClosed callback instead of
        // here.
        createvideo.setOnClickListener((View view) -> {
            if (mInterstitialAd1.isLoaded()) {
                mInterstitialAd1.show();
            } else {
                Intent i = new Intent(SCOTT_Home.this, SCOTT_GalleryActivity.class);
                SCOTT_Home.this.startActivity(i);
            }
        });

        mycreation.setOnClickListener((View view) -> {
            Intent i = new Intent(SCOTT_Home.this, SCOTT_MyCreation.class);
            startActivity(i);
            // Set just after startActivity, yet before SCOTT_MyCreation's onCreate runs, which
            // happens later on the main thread; value 1 makes that screen's back press simply
            // return here.
            SCOTT_Constant.from=1;
        });

        privacy.setOnClickListener((View view) -> {
            Intent policy = new Intent(SCOTT_Home.this, Privacy_Dp.class);
            startActivity(policy);
        });

        share.setOnClickListener((View view) -> {
            new Use_Dp().share(SCOTT_Home.this);
        });
    }


    private void init() {
        isNeedGrantPermission();
        clearAll();
    }
    /**
     * Creates the interstitial with the unit id from resources and requests a single ad.
     */
    void setmInterstitialAd() {

        MobileAds.initialize(this, getResources().getString(R.string.Appid));
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.mInterstitialAd2));
        // A freshly created ad starts unloaded, so this sends the request.
        if (!mInterstitialAd1.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd1.loadAd(adRequest);
        }
        // Closing the ad continues the navigation the tap on the create-video card started.
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent i = new Intent(SCOTT_Home.this, SCOTT_GalleryActivity.class);
                SCOTT_Home.this.startActivity(i);
            }
        });

    }
    /**
     * Runtime permission checks apply from API 23; older versions grant it at install.
     */
    private void isNeedGrantPermission() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

                    // When the system reports a rationale should be shown, a dialog explains it:
                    // Grant asks again and Cancel finishes the activity.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String message = String.format(getString(R.string.format_request_permision), getString(R.string.app_name));
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        alertDialogBuilder.setTitle("Permission Required!");
                        alertDialogBuilder
                                .setMessage(message)
                                .setNeutralButton("Grant", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ActivityCompat.requestPermissions(SCOTT_Home.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                        alertDialogBuilder.show();
                    } else {
                        // Request code 1001 is the one matched in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                    }


                }


            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 1001 is handled; denial, an empty result (an interrupted request) or any
        // exception shows a toast and finishes the activity.
        if (requestCode == 1001) {
            try {
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, getString(R.string.info_permission_denied), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.info_permission_denied), Toast.LENGTH_LONG).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.info_permission_denied), Toast.LENGTH_LONG).show();
                finish();
            }

        }
    }

    /**
     * Resets the shared video state; alswap and aldata get new lists, while allyrics is only
     * cleared in place.
     */
    private void clearAll() {
        SCOTT_Constant.alswap = new ArrayList<>();
        SCOTT_Constant.aldata = new ArrayList<>();
        SCOTT_Constant.fontname = "";
        SCOTT_Constant.fps = 0;
        SCOTT_Constant.from = 0;
        SCOTT_Constant.frame = null;
        SCOTT_Constant.audioPath = null;

        SCOTT_Constant.alswap.clear();
        SCOTT_Constant.aldata.clear();
        SCOTT_Constant.allyrics.clear();

        // Deletes the working folder returned by SCOTT_Helper.getPath.
        File f = new File(SCOTT_Helper.getPath(context));
        SCOTT_Helper.deleteFolder(f);

        // The gallery's static selection is emptied so a new video starts with nothing selected.
        if (SCOTT_GalleryActivity.alselected != null) {
            SCOTT_GalleryActivity.alselected.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from the gallery or creations
        // list.
        clearAll();
    }

/**
 * Static flag set to 1 on back press, just before About_Dp is opened.
 */
static int backPressedFlag;


    @Override
    public void onBackPressed() {

        // super finishes this activity first; About_Dp is then started from the application
        // context.
        super.onBackPressed();

        backPressedFlag = 1;
        Intent intent = new Intent(getApplicationContext(), About_Dp.class);
        startActivity(intent);
    }



    /**
     * Copies the display's pixel width and height into appinfo.
     */
    private void setScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        appinfo.screenwidth = displayMetrics.widthPixels;
        appinfo.screenHeight = displayMetrics.heightPixels;

    }
}
