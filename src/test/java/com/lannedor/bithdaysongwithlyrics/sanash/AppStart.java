package com.lannedor.bithdaysongwithlyrics.sanash;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import device.Launcher;

/**
 * The start, not a test: opens the app from the launcher in its host, Robolectric, follows each
 * screen the app opens by itself, prints its class, and writes a PNG of the screen that waits for
 * the user under target/. Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Launcher.launch();
        for (Activity next = Launcher.follow(5000); next != null; next = Launcher.follow(5000)) {
            screen = next;
        }
        Launcher.screenshot(screen, new File("target/" + screen.getClass().getSimpleName() + ".png"));
    }
}
