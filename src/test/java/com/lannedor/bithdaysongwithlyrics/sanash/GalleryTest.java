/*
 * Tests the picture picker: folders found on the device, the pictures of the chosen folder, and
 * picking exactly eight pictures before Done starts SCOTT_SwapActivity. Taps go through the
 * RecyclerView as touch events, so the screen's touch listener sees them, and results are read
 * from static views and the static alselected list of SCOTT_GalleryActivity.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import device.Launcher;
import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    SCOTT_GalleryActivity gallery;
    /**
     * The same list object as the screen's, so clearing it here resets the screen's picks too.
     */
    ArrayList<String> picks = SCOTT_GalleryActivity.alselected;

    void open() {
        Phone.install();
        picks.clear(); // as SCOTT_Home leaves it
        gallery = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), SCOTT_GalleryActivity.class));
        // Waits up to 20 for the picture grid to show.
        Launcher.until(() -> SCOTT_GalleryActivity.rcvphoto.getVisibility() == View.VISIBLE, 20);
        Launcher.run(100);
    }

    /** Taps the row at its centre, as a finger does. */
    static View tap(RecyclerView rv, int position) {
        // Scrolling first makes sure a view exists at that position.
        rv.scrollToPosition(position);
        Launcher.run(100);
        View child = rv.getLayoutManager().findViewByPosition(position);
        float x = (child.getLeft() + child.getRight()) / 2f;
        float y = (child.getTop() + child.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down at the same point: a single tap, far too soon for a long
        // press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Launcher.run(400);
        // The row is looked up again, as the tap may have rebound it to a different view.
        return rv.getLayoutManager().findViewByPosition(position);
    }

    String count() {
        return SCOTT_GalleryActivity.count_textView.getText().toString();
    }

    @Test
    public void showsEachFolderWithItsPictures() throws Exception {
        ArrayList<String> camera = Pictures.write("Camera", 3);
        ArrayList<String> download = Pictures.write("Download", 2);
        // Download's pictures are made a day older (86,400,000 ms), and Camera is expected first.
        for (String path : download) {
            File file = new File(path);
            file.setLastModified(file.lastModified() - 86_400_000L);
        }
        open();

        RecyclerView folders = gallery.findViewById(R.id.rcvfolder);
        assertEquals(2, folders.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            TextView name = folders.getLayoutManager().findViewByPosition(i).findViewById(R.id.tvfname);
            assertEquals(i == 0 ? "Camera" : "Download", name.getText().toString());
        }
        // The screen is expected to list a folder's pictures in the reverse of the order they were
        // written.
        Collections.reverse(camera);
        assertEquals(camera, gallery.alipath);
        assertEquals(3, SCOTT_GalleryActivity.rcvphoto.getAdapter().getItemCount());

        tap(folders, 1);
        Collections.reverse(download);
        assertEquals(download, gallery.alipath);
        assertEquals(2, SCOTT_GalleryActivity.rcvphoto.getAdapter().getItemCount());
    }

    @Test
    public void picksAtMostEightAndDoneNeedsEight() throws Exception {
        Pictures.write("Camera", 9);
        open();
        RecyclerView grid = SCOTT_GalleryActivity.rcvphoto;
        RecyclerView strip = SCOTT_GalleryActivity.rcvselected;

        // A second tap on the same cell undoes the pick, hiding its mark and the selected strip.
        View cell = tap(grid, 0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.relselected).getVisibility());
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("1", count());
        cell = tap(grid, 0);
        assertEquals(View.GONE, cell.findViewById(R.id.relselected).getVisibility());
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals("0", count());
        assertEquals(0, picks.size());

        for (int i = 0; i < 8; i++) {
            tap(grid, i);
        }
        // A ninth pick is refused with a toast; the picks keep the grid order of the first eight.
        cell = tap(grid, 8);
        assertEquals("Select total 8 images to make a video", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, cell.findViewById(R.id.relselected).getVisibility());
        assertEquals(new ArrayList<>(gallery.alipath.subList(0, 8)), picks);

        // Closing the third item of the strip removes the third picture, as the strip follows pick
        // order.
        strip.scrollToPosition(2);
        Launcher.run(100);
        strip.getLayoutManager().findViewByPosition(2).findViewById(R.id.ivclose).performClick();
        Launcher.run(100);
        assertEquals(7, picks.size());
        assertFalse(picks.contains(gallery.alipath.get(2)));
        assertEquals("7", count());

        // With seven picks Done only shows a toast; after the ninth picture fills the eighth place
        // it opens the arrange screen.
        gallery.onOptionsItemSelected(new RoboMenuItem(R.id.action_nav_done));
        assertEquals("Select Total 8 Images To Make A Video", ShadowToast.getTextOfLatestToast());
        assertNull(Launcher.started());

        tap(grid, 8);
        gallery.onOptionsItemSelected(new RoboMenuItem(R.id.action_nav_done));
        assertEquals(SCOTT_SwapActivity.class.getName(), Launcher.started().getComponent().getClassName());
    }
}
