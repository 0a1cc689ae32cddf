/*
 * Static holders for two app-wall views, plus instance helpers that write a boolean preference and
 * send a share intent.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.mobmatrix.mobmatrixappwall.AppWallView;

/**
 * Holds the shared app-wall views shown by StartAppwall and ExitActivity_Dp, and the app's
 * first-start flag and share link.
 */
public class Use_Dp {

    public static View start, exit;

    public static void StartAppWall(Context context) {
        // Built on the application context, so the view can outlive the activity that asked for it
        // and be attached by later screens.
        start = new AppWallView(context.getApplicationContext());
    }

    public static void ExitAppWall(Context context) {
        exit = new AppWallView(context.getApplicationContext());
    }

    public void firstshare(Activity activity, String key, boolean value) {
        // Uses the app-private preference file named after the package; apply writes in the
        // background.
        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void share(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the app's store page address, built from this app's package name.
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // createChooser shows the system picker each time instead of going straight to a default
        // app.
        activity.startActivity(Intent.createChooser(share, "Share App"));
    }
}
