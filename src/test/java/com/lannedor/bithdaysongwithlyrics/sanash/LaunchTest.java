/*
 * Checks the launch path: the manifest's launcher activity is the splash screen, which starts the
 * exit screen and writes a "start" flag to the package-named preferences at 3 s of app clock, then
 * finishes.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Launcher;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensExitScreenAfterThreeSecondsAndRecordsTheStart() {
        Activity splash = Launcher.launch();
        assertTrue(splash instanceof Splash_Dp);
        SharedPreferences prefs = splash.getSharedPreferences(splash.getPackageName(), Context.MODE_PRIVATE);

        // At 2900 ms, still short of 3 s, nothing must have been started and the flag must be
        // absent.
        Launcher.run(2900);
        assertNull(Launcher.started());
        assertFalse(prefs.contains("start"));

        // follow(200) checks for a started intent and then runs the clock in 100 ms steps, so the
        // 3000 ms mark passes on its first step and the next check finds the intent.
        Activity next = Launcher.follow(200);
        assertTrue(next instanceof ExitActivity_Dp);
        assertTrue(prefs.getBoolean("start", false));
        assertTrue(splash.isFinishing());
    }
}
