/*
 * Checks the two wall screens: after launch the exit wall shows Use_Dp.exit in layout_ad and its
 * start button leads through StartAppwall to SCOTT_Home, and with no network both screens leave
 * layout_ad empty.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Launcher;
import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class ExitAppwallTest {

    @Test
    public void exitWallThenStartWallLeadToHome() {
        Launcher.launch();
        // The screen the launch screen opens by itself, waited for up to 3100.
        Activity exit = Launcher.follow(3100);
        assertSame(Use_Dp.exit, wall(exit).getChildAt(0));

        exit.findViewById(R.id.start).performClick();
        Activity start = Launcher.follow(0);
        assertEquals(StartAppwall.class, start.getClass());
        assertSame(Use_Dp.start, wall(start).getChildAt(0));

        start.findViewById(R.id.start).performClick();
        assertEquals(SCOTT_Home.class.getName(), Launcher.started().getComponent().getClassName());

        // Back on the start wall leads to SCOTT_Home, as its button does.
        start.onBackPressed();
        assertEquals(SCOTT_Home.class.getName(), Launcher.started().getComponent().getClassName());
    }

    @Test
    public void offlineScreensShowNoWall() {
        Phone.install();
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device offline; ExitAppWall and StartAppWall are then
        // called before either screen opens.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Use_Dp.ExitAppWall(app);
        Use_Dp.StartAppWall(app);

        assertEquals(0, wall(Launcher.open(new Intent(app, ExitActivity_Dp.class))).getChildCount());
        assertEquals(0, wall(Launcher.open(new Intent(app, StartAppwall.class))).getChildCount());
    }

    /**
     * Both screens hold their wall in layout_ad.
     */
    private static ViewGroup wall(Activity activity) {
        return activity.findViewById(R.id.layout_ad);
    }
}
