/*
 * Drives SCOTT_EditVideo in Robolectric after open() has rebuilt the state the earlier screens
 * leave behind: eight camera pictures, their blurred copies, the lyric lines and the copied song.
 * The tests then wait on the background frame batches, which write JPEG frames into the temp
 * working folder, and check that every tool is refused while a video is being made. Done starts
 * SCOTT_Play, whose output is inspected with the external ffprobe program, so that program must be
 * on the path. stop() cancels icreator and fisaver after each test.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Constant;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Helper;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_LyricsLoadTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import device.Launcher;
import device.Phone;

/** The edit screen's preview and frames, its tools, and Done through SCOTT_Play to the video. */
@RunWith(RobolectricTestRunner.class)
public class EditVideoTest {

    /**
     * Set by open(); stop() reads edit even when a test never called open(), hence its null
     * checks.
     */
    Application app;
    SCOTT_EditVideo edit;

    /** Sets the shared state as the arrange screen (blur frames) and the song list (lyrics, song) do. */
    void open() throws Exception {
        Phone.install();
        app = RuntimeEnvironment.getApplication();
        SCOTT_SwapActivity.alpath = Pictures.write("Camera", 8);
        // The frames checked later are expected at this 720 x 720 size.
        SCOTT_Constant.VIDEO_WIDTH = 720;
        SCOTT_Constant.VIDEO_HEIGHT = 720;
        File blur = new File(SCOTT_Helper.getPath(app), "blur");
        blur.mkdirs();
        // One flag per task, in an array so the callbacks can set them; the edit screen opens only
        // after both the blur frames and the lyrics are ready.
        final boolean[] done = {false, false};
        new SCOTT_SwapActivity.BlurImageCreator(app, new RelativeLayout(app), blur, () -> done[0] = true).execute();
        new SCOTT_LyricsLoadTask(app, "birthday_bells", lines -> {
            SCOTT_Constant.allyrics = lines;
            done[1] = true;
        }).execute();
        assertTrue(Launcher.until(() -> done[0] && done[1], 60));
        // audioPath is set before the edit screen opens, so the screen finds the song already
        // copied.
        SCOTT_Constant.audioPath = SCOTT_EditVideo.copyRAWtoSDCard(app, "birthday_bells", R.raw.birthday_bells);
        edit = Launcher.open(new Intent(app, SCOTT_EditVideo.class));
        Launcher.run(100);
    }

    /** Stops the frame batches still running, so none carries on into the next test. */
    @After
    public void stop() {
        if (edit != null && edit.icreator != null)
            edit.icreator.cancel(true);
        if (edit != null && edit.fisaver != null)
            edit.fisaver.cancel(true);
    }

    @Test
    public void previewPlaysAndFramesAreSaved() throws Exception {
        open();
        // The first shown frame must equal the first blurred picture pixel for pixel, compared
        // with sameAs.
        Bitmap shown = ((BitmapDrawable) SCOTT_EditVideo.ivmain.getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(SCOTT_SwapActivity.alBlurPath.get(0))));
        assertEquals("Happy birthday to you", edit.tvlyrics.getText().toString());
        assertTrue(edit.player.isPlaying());
        assertEquals(R.drawable.btn_editpause, shadowOf(edit.ivplay.getDrawable()).getCreatedFromResId());

        // Each tap flips both the player and the button icon.
        edit.ivplay.performClick();
        assertFalse(edit.player.isPlaying());
        assertEquals(R.drawable.btn_editplay, shadowOf(edit.ivplay.getDrawable()).getCreatedFromResId());
        edit.ivplay.performClick();
        Launcher.run(20);
        assertTrue(edit.player.isPlaying());
        assertEquals(R.drawable.btn_editpause, shadowOf(edit.ivplay.getDrawable()).getCreatedFromResId());

        // Waits for all batches, then expects 272 frames named image0.jpg to image271.jpg; only
        // their bounds are decoded, so no pixels are loaded.
        assertTrue(Launcher.until(() -> edit.finishedAllWork, 120));
        File temp = new File(SCOTT_Helper.getPath(app), "temp");
        assertEquals(272, temp.list().length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        for (int i = 0; i < 272; i++) {
            BitmapFactory.decodeFile(new File(temp, "image" + i + ".jpg").getPath(), bounds);
            assertEquals(720, bounds.outWidth);
            assertEquals(720, bounds.outHeight);
        }
    }

    @Test
    public void toolRestartsFramesAndWaitsAfterDone() throws Exception {
        open();
        File temp = new File(SCOTT_Helper.getPath(app), "temp");
        // After the first batch, count is 1 and 34 frames exist; bleft must wipe them and reset
        // both counters before the batch is made again.
        assertTrue(Launcher.until(() -> edit.count == 1, 30));
        assertEquals(34, temp.list().length);
        edit.bleft(null);
        assertEquals(0, temp.list().length);
        assertEquals(0, edit.count);
        assertEquals(0, edit.image_count);
        assertTrue(Launcher.until(() -> edit.count == 1, 30));
        assertEquals(34, edit.image_count);
        assertEquals(34, temp.list().length);

        // Once Done shows the progress bar, each tool is called by reflection with a null view;
        // the toast is reset first so the latest toast belongs to that tool, and the tool name is
        // the failure message.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_nav_done));
        assertEquals(View.VISIBLE, edit.relpbar.getVisibility());
        for (String tool : new String[]{"changeToTextTheme", "changeToMusic", "changestext", "changetextsize",
                "position", "font", "textcolor", "bgcolor", "tleft", "tright", "bleft", "bright"}) {
            ShadowToast.reset();
            SCOTT_EditVideo.class.getMethod(tool, View.class).invoke(edit, (View) null);
            assertEquals(tool, "Please Wait Creating Video Process...", ShadowToast.getTextOfLatestToast());
        }
        // No tool may open a dialog or change the panel and music state, and the frames already
        // made stay.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.INVISIBLE, edit.lpos.getVisibility());
        assertEquals(2, edit.checkchangemusicpos);
        assertTrue(edit.count >= 1 && temp.list().length >= 34);

        Intent[] next = {null};
        // Waits for Done to start the next screen; a back press then asks to save, and its
        // positive button finishes the screen and deletes the temp folder.
        assertTrue(Launcher.until(() -> (next[0] = Launcher.started()) != null, 90));
        assertEquals(View.GONE, edit.relpbar.getVisibility());
        edit.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Save Video Before Exit...",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launcher.run(20);
        assertTrue(edit.isFinishing());
        assertFalse(temp.exists());
    }

    @Test
    public void lyricsSplitAtLastStopAndCapitals() throws Exception {
        open();
        // The first line ends at the last full stop and the rest, leading space kept, goes to the
        // second line; text ending with a stop stays whole and hides the second line.
        edit.setLyrics("A. B. C");
        assertEquals("A. B.", edit.tvlyrics.getText().toString());
        assertEquals(" C", edit.tvlyrics2.getText().toString());
        assertEquals(View.VISIBLE, edit.tvlyrics2.getVisibility());
        edit.setLyrics("Happy birthday. To you.");
        assertEquals("Happy birthday. To you.", edit.tvlyrics.getText().toString());
        assertEquals(View.GONE, edit.tvlyrics2.getVisibility());

        edit.changestext(null);
        Switch letters = ShadowDialog.getLatestDialog().findViewById(R.id.switch_changes_text_letter);
        assertFalse(letters.isChecked());
        // Three toggles leave the switch on, so the saved txtletter flag is true and later lyrics
        // come out upper case.
        letters.performClick();
        letters.performClick();
        letters.performClick();
        Launcher.run(100);
        assertEquals(1, edit.index); // one preview runs however often the switch is toggled
        assertTrue(app.getSharedPreferences("PROJECT_NAME", 0).getBoolean("txtletter", false));
        edit.setLyrics("Make a wish. Close your eyes");
        assertEquals("MAKE A WISH.", edit.tvlyrics.getText().toString());
        assertEquals(" CLOSE YOUR EYES", edit.tvlyrics2.getText().toString());
    }

    @Test
    public void textSizeRememberedColourAndFontApplied() throws Exception {
        open();
        TextView[] lyrics = {edit.tvlyrics, edit.tvlyrics2, edit.tvlyricsh, edit.tvlyrics2h};
        // Normal is checked at first; choosing large closes the dialog, sets all four lyric views
        // to 20 sp, and is checked again when the dialog reopens.
        edit.changetextsize(null);
        Dialog sizes = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) sizes.findViewById(R.id.radiobtnnormal)).isChecked());
        sizes.findViewById(R.id.radiobtnlarge).performClick();
        assertFalse(sizes.isShowing());
        float sp20 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, app.getResources().getDisplayMetrics());
        for (TextView tv : lyrics)
            assertEquals(sp20, tv.getTextSize(), 0.01f);
        edit.changetextsize(null);
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radiobtnlarge)).isChecked());

        edit.textcolor(null);
        android.app.AlertDialog colours = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup swatches = (ViewGroup) shadowOf(colours).getView();
        // The fourth swatch is expected to give hue 90 at full saturation and value, applied to
        // all four lyric views after OK.
        swatches.getChildAt(3).performClick();
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launcher.run(20);
        int chosen = Color.HSVToColor(new float[]{90f, 1f, 1f});
        for (TextView tv : lyrics)
            assertEquals(chosen, tv.getCurrentTextColor());

        Typeface before = edit.tvlyrics.getTypeface();
        // The first font in the list is DejaVuSerif; the new typeface must differ from the old one
        // and be shared by all four views.
        edit.font(null);
        ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.spinlist);
        shadowOf(fonts).performItemClick(0);
        assertEquals("DejaVuSerif", SCOTT_Constant.fontname);
        assertNotSame(before, edit.tvlyrics.getTypeface());
        for (TextView tv : lyrics)
            assertSame(edit.tvlyrics.getTypeface(), tv.getTypeface());
    }

    @Test
    public void doneMakesTheVideoWithTheSong() throws Exception {
        open();
        // Done must start SCOTT_Play, which, once its video view shows, leaves one file named by
        // digits and .mp4 in the public folder and no work folder under files.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_nav_done));
        Intent[] next = {null};
        assertTrue(Launcher.until(() -> (next[0] = Launcher.started()) != null, 90));
        assertEquals(SCOTT_Play.class.getName(), next[0].getComponent().getClassName());
        SCOTT_Play play = Launcher.open(next[0]);
        assertTrue(Launcher.until(() -> play.lvideo.getVisibility() == View.VISIBLE, 90));

        File[] saved = new File(Environment.getExternalStorageDirectory(), "My Photo Lyrical Video Maker").listFiles();
        assertEquals(1, saved.length);
        File video = saved[0];
        assertTrue(video.getName().matches("\\d+\\.mp4"));
        assertFalse(new File(app.getFilesDir(), "work").exists());
        assertEquals(video.getAbsolutePath(), shadowOf(play.videoPlayerWidget).getVideoURIString());
        // ffprobe prints one key=value per line; the video stream must come before the audio
        // stream, at 720 x 720, and the length must be 32 seconds within half a second.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,width,height:format=duration", "-of", "default=nw=1", video.getPath()).start();
        String info = new String(probe.getInputStream().readAllBytes());
        assertTrue(info, info.startsWith("codec_type=video\nwidth=720\nheight=720\ncodec_type=audio\nduration="));
        double seconds = Double.parseDouble(info.substring(info.indexOf("duration=") + 9).trim());
        assertEquals(32, seconds, 0.5);

        play.lll_share.performClick();
        Intent chooser = Launcher.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new IntentFilter(Intent.ACTION_SEND, "video/*").match(app.getContentResolver(), send, false, "player") >= 0);
        play.lll_my_creation.performClick();
        assertEquals(SCOTT_MyCreation.class.getName(), Launcher.started().getComponent().getClassName());
    }

    /** SCOTT_Play as Done opens it, on the frames in the working folder. */
    SCOTT_Play play(int frames) throws Exception {
        File temp = new File(SCOTT_Helper.getPath(app), "temp");
        temp.mkdirs();
        for (int i = 0; i < frames; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(temp, "image" + i + ".jpg"))) {
                Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 50, out);
            }
        }
        SCOTT_Constant.from = 0;
        return Launcher.open(new Intent(app, SCOTT_Play.class));
    }

    @Test
    public void playReportsFailedMakingAndKeepsAnUnsavedVideo() throws Exception {
        Phone.install();
        app = RuntimeEnvironment.getApplication();
        SCOTT_Constant.audioPath = SCOTT_EditVideo.copyRAWtoSDCard(app, "birthday_bells", R.raw.birthday_bells);
        // With no frames the screen reports the failure with a toast and finishes.
        SCOTT_Play failed = play(0);
        assertTrue(Launcher.until(failed::isFinishing, 30));
        assertEquals("Video Making Failed...", ShadowToast.getTextOfLatestToast());

        // A plain file now takes the output folder's name, so the folder cannot be made; the video
        // is still shown from its unsaved path, with a toast.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "My Photo Lyrical Video Maker").createNewFile());
        SCOTT_Play play = play(17);
        assertTrue(Launcher.until(() -> play.lvideo.getVisibility() == View.VISIBLE, 60));
        String shown = shadowOf(play.videoPlayerWidget).getVideoURIString();
        assertTrue(shown, new File(shown).length() > 0);
        assertEquals("Video Could Not Be Saved...", ShadowToast.getTextOfLatestToast());
    }
}
