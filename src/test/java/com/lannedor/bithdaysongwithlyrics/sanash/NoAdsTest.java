/*
 * Opens the two screens that hold ad banners, Home and the video player, and checks that both run
 * with empty banner containers. The player needs a real file, so a one-second clip is first
 * written with ffmpeg into the app's output folder. Its path is then handed over through
 * FileUtils.folder2, as a My Creation row would.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import device.Launcher;
import device.Phone;

/** The ad stand-ins serve nothing, yet every screen that asks for ads opens and goes on. */
@RunWith(RobolectricTestRunner.class)
public class NoAdsTest {

    @Test
    public void screensAskingForAdsOpenWithEmptyBanners() throws Exception {
        Phone.install();
        Application app = RuntimeEnvironment.getApplication();
        // Granted so the home screen has storage access and does not stop at the permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = new File(SCOTT_Helper.getOutputPath(app), "1700000000000.mp4");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "color=c=red:s=64x64:d=1", "-pix_fmt", "yuv420p", video.getPath()).start();
        // A non-zero ffmpeg exit fails the test here instead of later inside the player.
        assertEquals(0, ffmpeg.waitFor());

        Activity home = Launcher.open(new Intent(app, SCOTT_Home.class));
        assertEquals(0, banner(home, R.id.big_banner));

        // ViewMyVideo reads the file to play from this static field, so it must be set before the
        // screen opens.
        FileUtils.folder2 = video.getPath();
        Activity view = Launcher.open(new Intent(app, ViewMyVideo.class));
        // 500 ms of app clock lets the player start and any ad request come back before the
        // checks.
        Launcher.run(500);
        assertEquals(0, banner(view, R.id.small_banner));
        assertFalse(view.isFinishing());
    }

    private static int banner(Activity activity, int id) {
        // Counts the children of the banner container, where 0 means nothing was added. The id
        // must name a ViewGroup, or the cast throws.
        return ((ViewGroup) activity.findViewById(id)).getChildCount();
    }
}
