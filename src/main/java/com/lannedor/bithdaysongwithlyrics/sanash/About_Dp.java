/*
 * Fills the about screen with the app's label and formatted version name, both read through the
 * PackageManager, and wires the Exit button to close the app's activities.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the app's name and version, with an Exit button that closes the app. Back returns to
 * SCOTT_Home.
 */
public class About_Dp extends Activity {

    TextView name, version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about__dp);

        name = findViewById(R.id.about_name);
        version = findViewById(R.id.about_version);

        PackageManager pm = getPackageManager();
        // The label comes from the application info, so the screen shows whatever label the
        // manifest gives the app.
        name.setText(getApplicationInfo().loadLabel(pm));
        try {
            // version_format receives the versionName as its argument; if the package lookup
            // fails, the version view keeps the text from its layout.
            version.setText(getString(R.string.version_format, pm.getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
        }

        findViewById(R.id.about_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity.
                finishAffinity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this screen first, then SCOTT_Home is started as a new
        // activity.
        startActivity(new Intent(getApplicationContext(), SCOTT_Home.class));
    }
}
