package com.lannedor.bithdaysongwithlyrics.sanash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import device.Launcher;
import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /** Writes a real seconds-long mp4 at folder/name on external storage, taken at minute. */
    static File video(String folder, String name, int seconds, int minute) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        // Needs ffmpeg on the PATH. The lavfi color source gives a red 64x64 clip of the given
        // length, -y overwrites an existing file, and inheritIO shows ffmpeg's errors in the test
        // output.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi",
                "-i", "color=c=red:s=64x64:d=" + seconds, "-pix_fmt", "yuv420p", file.getPath())
                .inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        file.setLastModified(1_700_000_000_000L + minute * 60_000L);
        return file;
    }

    SCOTT_MyCreation open(int from) {
        Phone.install();
        SCOTT_Constant.from = from;
        SCOTT_MyCreation creation = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), SCOTT_MyCreation.class));
        // 100 ms of app clock lets the screen run its posted work and fill the list before the
        // test reads it.
        Launcher.run(100);
        return creation;
    }

    static String text(RecyclerView list, int row, int id) {
        // Only rows that are laid out can be read, because findViewByPosition gives null for an
        // off-screen row and this line would then throw.
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsSavedVideosNewestFirstAndOpensOne() throws Exception {
        video("My Photo Lyrical Video Maker", "lyrical_video1.mp4", 1, 1);
        File newest = video("My Photo Lyrical Video Maker", "lyrical_video2.mp4", 2, 2);
        // Outside the app's folder and the newest of the three (minute 3), so the count of 2 shows
        // the list filters by folder, not by date.
        video("Movies", "other.mp4", 1, 3);
        RecyclerView list = open(1).findViewById(R.id.rAll_video_created);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("lyrical_video2.mp4", text(list, 0, R.id.tvtitle));
        assertEquals("00:02", text(list, 0, R.id.tvduration));
        assertEquals("lyrical_video1.mp4", text(list, 1, R.id.tvtitle));
        assertEquals("00:01", text(list, 1, R.id.tvduration));

        list.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(ViewMyVideo.class.getName(), Launcher.started().getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), FileUtils.folder2);
    }

    @Test
    public void refreshFindsNewVideoAndBackFollowsFrom() throws Exception {
        video("My Photo Lyrical Video Maker", "lyrical_video1.mp4", 1, 1);
        SCOTT_MyCreation creation = open(1);
        video("My Photo Lyrical Video Maker", "lyrical_video2.mp4", 1, 2);
        creation.onRefresh();
        Launcher.run(100);
        RecyclerView list = creation.findViewById(R.id.rAll_video_created);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("lyrical_video2.mp4", text(list, 0, R.id.tvtitle));

        // With from == 1 from open(1), back finishes the screen and starts nothing.
        creation.onBackPressed();
        assertTrue(creation.isFinishing());
        assertNull(Launcher.started());

        // A fresh screen with from == 0, where back must start Home.
        creation = open(0);
        creation.onBackPressed();
        assertEquals(SCOTT_Home.class.getName(), Launcher.started().getComponent().getClassName());
        assertTrue(creation.isFinishing());
    }
}
