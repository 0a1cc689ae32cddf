/*
 * Robolectric tests of the song list screen: three songs are shown, tapping one loads its lyrics
 * and song path into SCOTT_Constant and starts SCOTT_EditVideo, copyRAWtoSDCard leaves one song
 * file, and each row's button toggles between play and pause icons. Each test first calls
 * Phone.install, and open() adds the activity and returns its list.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Constant;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import device.Launcher;
import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class AudioListTest {

    ListView open() {
        Phone.install();
        AudioList songs = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), AudioList.class));
        // Lets the screen's pending work run before the rows are read, since the tests read rows
        // through getChildAt, which finds only rows the list has laid out.
        Launcher.run(100);
        return songs.findViewById(R.id.mylistsong);
    }

    @Test
    public void tappingASongLoadsItAndOpensEdit() {
        ListView list = open();
        String[] names = {"Birthday bells", "Birthday candles", "Birthday party"};
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.tvlist)).getText().toString());
        }

        // Row 1 is Birthday candles, so the expected lyric line and file are the candles ones.
        list.performItemClick(list.getChildAt(1), 1, 0);
        // A one-slot array lets the lambda store the started intent, since a lambda cannot assign
        // a local variable.
        Intent[] next = new Intent[1];
        assertTrue(Launcher.until(() -> (next[0] = Launcher.started()) != null, 20));
        assertEquals(SCOTT_EditVideo.class.getName(), next[0].getComponent().getClassName());
        assertTrue(SCOTT_Constant.allyrics.size() >= 8);
        assertEquals("Light the candles on the cake", SCOTT_Constant.allyrics.get(0));
        File song = new File(SCOTT_Helper.getPath(list.getContext()), "audio/birthday_candles.mp3");
        assertEquals(song.getAbsolutePath(), SCOTT_Constant.audioPath);
        assertTrue(song.length() > 0);
    }

    @Test
    public void copyRawKeepsOnlyTheNewestSongByteForByte() throws Exception {
        Phone.install();
        Context context = RuntimeEnvironment.getApplication();
        // Copying a second song must leave only birthday_party.mp3 in the audio folder, with its
        // path returned and the same bytes as the raw resource.
        SCOTT_EditVideo.copyRAWtoSDCard(context, "birthday_bells", R.raw.birthday_bells);
        String path = SCOTT_EditVideo.copyRAWtoSDCard(context, "birthday_party", R.raw.birthday_party);

        File audio = new File(SCOTT_Helper.getPath(context), "audio");
        assertArrayEquals(new String[]{"birthday_party.mp3"}, audio.list());
        assertEquals(new File(audio, "birthday_party.mp3").getAbsolutePath(), path);
        try (InputStream raw = context.getResources().openRawResource(R.raw.birthday_party)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(new File(path).toPath()));
        }
    }

    /**
     * Resource id that the drawable of that row's play button was made from.
     */
    int icon(ListView list, int row) {
        ImageView play = list.getChildAt(row).findViewById(R.id.ivgo);
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previewButtonTogglesPlayAndPause() {
        ListView list = open();
        list.getChildAt(0).findViewById(R.id.ivgo).performClick();
        Launcher.run(100);
        assertEquals(R.drawable.pause, icon(list, 0));
        // Tapping another row pauses the first: row 0 goes back to play while row 1 shows pause.
        list.getChildAt(1).findViewById(R.id.ivgo).performClick();
        Launcher.run(100);
        assertEquals(R.drawable.play, icon(list, 0));
        assertEquals(R.drawable.pause, icon(list, 1));
        // Two more taps on the same row pause it and start it again.
        list.getChildAt(1).findViewById(R.id.ivgo).performClick();
        Launcher.run(100);
        assertEquals(R.drawable.play, icon(list, 1));
        list.getChildAt(1).findViewById(R.id.ivgo).performClick();
        Launcher.run(100);
        assertEquals(R.drawable.pause, icon(list, 1));
    }
}
