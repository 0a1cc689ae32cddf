package com.lannedor.bithdaysongwithlyrics.sanash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Constant;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import device.Launcher;
import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Robolectric's application object, used to build intents, to grant permissions through its
     * shadow and to read string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next started intent and returns its class name; if nothing was started, started()
     * gives null and this throws a NullPointerException.
     */
    private static String next() {
        return Launcher.started().getComponent().getClassName();
    }

    @Test
    public void cardsOpenTheirScreensAndBackOpensAbout() {
        Phone.install();
        // The permission is granted before opening, so the home screen starts with storage access,
        // unlike in deniedStoragePermissionShowsToastAndCloses.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SCOTT_Home home = Launcher.open(new Intent(app, SCOTT_Home.class));

        // Each click queues exactly one intent and next() removes it, so these checks must keep
        // the order of the clicks or they would read an intent left by an earlier click.
        home.findViewById(R.id.btn_theme).performClick();
        assertEquals(SCOTT_GalleryActivity.class.getName(), next());

        home.findViewById(R.id.btn_settings).performClick();
        assertEquals(SCOTT_MyCreation.class.getName(), next());
        // The settings card sets from to 1; MyCreationTest shows that with from == 1 the back key
        // on My Creation only finishes, while with 0 it reopens Home.
        assertEquals(1, SCOTT_Constant.from);

        home.findViewById(R.id.btn_privacy).performClick();
        assertEquals(Privacy_Dp.class.getName(), next());

        home.findViewById(R.id.btn_share).performClick();
        // Share is not read through next(): the started intent is a chooser that wraps the real
        // ACTION_SEND intent, whose text is the Play Store link built from this package's name.
        Intent chooser = Launcher.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Back on the home screen opens About rather than simply finishing.
        home.onBackPressed();
        assertEquals(About_Dp.class.getName(), next());
    }

    @Test
    public void resumeEmptiesWorkingFolderAndSharedState() throws Exception {
        Phone.install();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs create, start and resume, and the pause that follows lets the test seed
        // files and static state so that only the next resume() is measured.
        ActivityController<SCOTT_Home> home = Robolectric.buildActivity(SCOTT_Home.class).setup();
        home.pause();

        File temp = new File(SCOTT_Helper.getPath(app), "temp");
        temp.mkdirs();
        assertTrue(new File(temp, "image0.jpg").createNewFile());
        SCOTT_Constant.alswap.add("a");
        SCOTT_Constant.aldata.add("b");
        SCOTT_Constant.allyrics.add("Happy birthday");
        SCOTT_Constant.audioPath = temp.getPath() + "/song.mp3";
        SCOTT_GalleryActivity.alselected.addAll(Arrays.asList("p0", "p1"));

        // On resume the home screen must delete everything under the working path, including the
        // temp subfolder, and reset the lists, the audio path and the gallery's selection.
        home.resume();
        String[] left = new File(SCOTT_Helper.getPath(app)).list();
        // list() gives null when the working folder itself was removed, so both a missing folder
        // and an empty one pass.
        assertTrue(left == null || left.length == 0);
        assertTrue(SCOTT_Constant.alswap.isEmpty());
        assertTrue(SCOTT_Constant.aldata.isEmpty());
        assertTrue(SCOTT_Constant.allyrics.isEmpty());
        assertNull(SCOTT_Constant.audioPath);
        assertTrue(SCOTT_GalleryActivity.alselected.isEmpty());
    }

    @Test
    public void deniedStoragePermissionShowsToastAndCloses() {
        Phone.install();
        // With no grant, opening the screen makes it request storage with request code 1001 and
        // keep running until it gets an answer.
        SCOTT_Home home = Launcher.open(new Intent(app, SCOTT_Home.class));
        assertEquals(1001, shadowOf(home).getLastRequestedPermission().requestCode);
        assertFalse(home.isFinishing());

        // The result callback is called directly with a denial, as the system would after the user
        // refuses.
        home.onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.info_permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }
}
