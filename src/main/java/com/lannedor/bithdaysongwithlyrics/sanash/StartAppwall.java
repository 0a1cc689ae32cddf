/*
 * A start screen that, when online, places the shared `Use_Dp.start` view into `layout_ad`. Both
 * the start button and back lead to SCOTT_Home. `onDestroy` takes the view out again so that the
 * same shared view can later be attached to another parent.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

public class StartAppwall extends Activity {

	LinearLayout layout_ad;
	Use_Dp adsManager = new Use_Dp();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mirror_start);
		layout_ad = findViewById(R.id.layout_ad);

		if (AppStatus.getInstance(this).isOnline()) {
			// An Android view can have only one parent, so `addView` throws if `start` is still
			// attached elsewhere. That case is silently skipped.
			try {
				if (Use_Dp.start != null) {
					layout_ad.addView(Use_Dp.start);
				}
			} catch (Exception e) {
			}
		}
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), SCOTT_Home.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (Use_Dp.start != null) {
				layout_ad.removeAllViews();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// The super call finishes this screen, and then SCOTT_Home is opened, reusing an existing
		// instance through the flags.
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), SCOTT_Home.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
}
