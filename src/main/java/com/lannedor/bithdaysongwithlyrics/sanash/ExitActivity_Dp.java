/*
 * Shows an exit screen. When AppStatus reports the device online, the prebuilt Use_Dp.exit view is
 * placed into layout_ad. The start button opens StartAppwall.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

/**
 * Shows the shared Use_Dp.exit view when online, plus a button leading to StartAppwall.
 */
public class ExitActivity_Dp extends Activity {

    LinearLayout layout_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit__dp);
        layout_ad = findViewById(R.id.layout_ad);

        if (AppStatus.getInstance(this).isOnline()) {
            try {
                // exit stays null until Use_Dp.ExitAppWall has run; the view is shared statically,
                // so it is attached here and detached again in onDestroy.
                if (Use_Dp.exit != null) {
                    layout_ad.addView(Use_Dp.exit);
                }
            } catch (Exception e) {
            }
        }
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), StartAppwall.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (Use_Dp.exit != null) {
                // Detaching the shared view frees it for another parent, because Android refuses
                // to add a view that already has a parent.
                layout_ad.removeAllViews();
            }
        } catch (Exception e) {
        }
    }
}
