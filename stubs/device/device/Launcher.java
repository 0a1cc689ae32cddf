/*
 * Stand-in for the phone's launcher and activity manager, with Robolectric as the host: starts the
 * manifest's launcher activity, opens each activity the app starts, and runs the main looper and
 * clock while the app's background threads work in real time.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

public final class Launcher {

    /** Installs the device stand-ins and opens the MAIN/LAUNCHER activity of the manifest. */
    public static Activity launch() {
        Phone.install();
        android.content.Context app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity the intent names, as the activity manager does. */
    public static <T extends Activity> T open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println(type.getSimpleName());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next intent the app started, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the looper for up to ms of the app's clock and opens the next activity the app starts
     * itself; null when none is started (the app waits for the user).
     */
    public static Activity follow(long ms) {
        for (long t = 0; t <= ms; t += 100) {
            Intent next = started();
            if (next != null && next.getComponent() != null) {
                return open(next);
            }
            run(100);
        }
        return null;
    }

    /** Advances the app's clock by ms, letting background threads post back meanwhile. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pause(2);
        }
    }

    /** Runs the looper until the condition holds, for at most maxSeconds of real time. */
    public static boolean until(BooleanSupplier condition, long maxSeconds) {
        long end = System.currentTimeMillis() + maxSeconds * 1000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pause(5);
        }
        return true;
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
