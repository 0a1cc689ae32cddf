/*
 * Tests the arrange screen that follows the gallery. open() puts 8 fresh pictures into the
 * gallery's static selection before launching, as the gallery would. Pressing Done writes one
 * 720x720 frame per picture into the working folder's blur directory on background threads, then
 * starts AudioList. A picture that cannot be decoded still gets a frame, which is black at its
 * centre. A long press followed by a drag in the DynamicGridView reorders
 * SCOTT_SwapActivity.alpath and the adapter while the finger moves. Lifting the finger ends edit
 * mode and keeps that order.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lannedor.bithdaysongwithlyrics.sanash.dynamicGrid.DynamicGridView;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import device.Launcher;
import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class SwapTest {

    /** Opens the arrange screen as the gallery does, with 8 pictures picked. */
    SCOTT_SwapActivity open() throws Exception {
        Phone.install();
        // The screen takes its pictures from the gallery's static list, so this list has to be set
        // before the launch.
        SCOTT_GalleryActivity.alselected = Pictures.write("Camera", 8);
        SCOTT_SwapActivity swap = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), SCOTT_SwapActivity.class));
        // 100 ms of app clock lets the grid lay out its cells before tests touch them.
        Launcher.run(100);
        return swap;
    }

    @Test
    public void doneWritesBlurFramesAndOpensSongs() throws Exception {
        SCOTT_SwapActivity swap = open();
        swap.onOptionsItemSelected(new RoboMenuItem(R.id.action_nav_done));
        // A one-element array, because the lambda may only capture effectively final locals but
        // has to hand back the intent it read.
        Intent[] next = new Intent[1];
        // Frames are made on background threads, so this waits up to 60 s of real time while
        // idling the looper in 20 ms steps; started() is called until it returns an intent.
        assertTrue(Launcher.until(() -> (next[0] = Launcher.started()) != null, 60));
        assertEquals(AudioList.class.getName(), next[0].getComponent().getClassName());

        File blur = new File(SCOTT_Helper.getPath(swap), "blur");
        // Exactly 8 files, one per picked picture, named image0.jpg to image7.jpg.
        assertEquals(8, blur.list().length);
        for (int i = 0; i < 8; i++) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the size, without decoding the pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(blur, "image" + i + ".jpg").getPath(), bounds);
            // Output is 720x720 whatever the input size, here 900x600.
            assertEquals(720, bounds.outWidth);
            assertEquals(720, bounds.outHeight);
        }
    }

    @Test
    public void unreadablePicturesGetBlankFrames() throws Exception {
        SCOTT_SwapActivity swap = open();
        for (int i : new int[]{0, 5})
            Files.write(Paths.get(SCOTT_SwapActivity.alpath.get(i)), "not a picture".getBytes());
        swap.onOptionsItemSelected(new RoboMenuItem(R.id.action_nav_done));
        Intent[] next = new Intent[1];
        assertTrue(Launcher.until(() -> (next[0] = Launcher.started()) != null, 60));
        assertEquals(AudioList.class.getName(), next[0].getComponent().getClassName());
        // Unreadable pictures keep their slot, so the frame list still has 8 entries in the same
        // order.
        assertEquals(8, SCOTT_SwapActivity.alBlurPath.size());
        for (int i : new int[]{0, 5}) {
            Bitmap frame = BitmapFactory.decodeFile(SCOTT_SwapActivity.alBlurPath.get(i));
            assertEquals(720, frame.getWidth());
            // The centre pixel (360, 360 is half of 720) is black, so the blank frame has the full
            // size but no picture.
            assertEquals(Color.BLACK, frame.getPixel(360, 360));
        }
    }

    @Test
    public void dragReordersPicksAndDropEndsEditMode() throws Exception {
        SCOTT_SwapActivity swap = open();
        ArrayList<String> expected = new ArrayList<>(SCOTT_SwapActivity.alpath);
        // The expected order moves the first pick to index 3; for example, p0..p7 becomes p1, p2,
        // p3, p0, p4, p5, p6, p7.
        expected.add(3, expected.remove(0));
        DynamicGridView grid = swap.findViewById(R.id.swapgv);

        View from = grid.getChildAt(0);
        View to = grid.getChildAt(3);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                from.getLeft() + from.getWidth() / 2f, from.getTop() + from.getHeight() / 2f, 0));
        // The finger stays down for 1000 ms of app clock, which is long enough for the grid to
        // treat it as a long press and enter edit mode.
        Launcher.run(1000);
        assertTrue(grid.isEditMode());
        float x = to.getLeft() + to.getWidth() / 2f;
        float y = to.getTop() + to.getHeight() / 2f;
        // A single move to the centre of cell 3 is enough to reorder, and alpath already changes
        // during the drag, before the drop.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        assertEquals(expected, SCOTT_SwapActivity.alpath);
        for (int i = 0; i < 8; i++) {
            assertEquals(expected.get(i), grid.getAdapter().getItem(i));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // ACTION_UP at the same point ends edit mode without undoing the move.
        assertFalse(grid.isEditMode());
        assertEquals(expected, SCOTT_SwapActivity.alpath);
    }
}
