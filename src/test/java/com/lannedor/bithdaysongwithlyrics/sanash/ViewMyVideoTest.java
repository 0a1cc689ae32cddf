package com.lannedor.bithdaysongwithlyrics.sanash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import device.Launcher;
import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class ViewMyVideoTest {

    /**
     * The file that open() wrote, kept so tests can check whether delete removed it.
     */
    File video;

    /** Opens the player as a row of My Creation does. */
    ViewMyVideo open() throws Exception {
        Phone.install();
        // Each call rewrites the clip, so a second open() after a delete has a file again.
        video = MyCreationTest.video("My Photo Lyrical Video Maker", "lyrical_video1.mp4", 1, 1);
        FileUtils.folder2 = video.getAbsolutePath();
        ViewMyVideo viewer = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), ViewMyVideo.class));
        // 100 ms of app clock lets the screen set its path and start playing before the checks.
        Launcher.run(100);
        return viewer;
    }

    static String next() {
        // Pops the next started intent; it throws if nothing was started.
        return Launcher.started().getComponent().getClassName();
    }

    @Test
    public void playsSharesDeletesAndGoesBack() throws Exception {
        ViewMyVideo viewer = open();
        VideoView videoView = viewer.findViewById(R.id.videoView);
        ShadowVideoView player = shadowOf(videoView);
        View play = viewer.findViewById(R.id.playbutton);
        assertEquals(video.getAbsolutePath(), player.getVideoPath());
        // Playback starts as the screen opens, with no tap needed, and the play button is hidden
        // meanwhile.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.GONE, play.getVisibility());

        // The completion handler is given null, so this passes only while the handler ignores its
        // MediaPlayer argument.
        player.getOnCompletionListener().onCompletion(null);
        videoView.pause(); // a finished video no longer plays
        assertEquals(View.VISIBLE, play.getVisibility());
        // A tap restarts playback and hides the button again.
        play.performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.GONE, play.getVisibility());

        viewer.findViewById(R.id.shareVideo).performClick();
        Intent chooser = Launcher.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("media", uri.getAuthority());

        viewer.findViewById(R.id.deleteVideo).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming deletes the file, shows the toast, starts My Creation and finishes the
        // player; the 100 ms run lets posted work complete.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launcher.run(100);
        assertFalse(video.exists());
        assertEquals("Deleted!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(SCOTT_MyCreation.class.getName(), next());
        assertTrue(viewer.isFinishing());

        viewer = open();
        // The back button goes to My Creation, the same as after a delete.
        viewer.findViewById(R.id.back).performClick();
        assertEquals(SCOTT_MyCreation.class.getName(), next());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void cancelKeepsTheVideo() throws Exception {
        ViewMyVideo viewer = open();
        viewer.findViewById(R.id.deleteVideo).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel only dismisses the dialog: the file stays, nothing is started and the screen
        // stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launcher.run(100);
        assertFalse(dialog.isShowing());
        assertTrue(video.exists());
        assertNull(Launcher.started());
        assertFalse(viewer.isFinishing());
    }
}
