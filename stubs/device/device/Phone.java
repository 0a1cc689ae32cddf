// Stand-in for two parts of a phone that Robolectric lacks: the MediaStore provider and the media
// data behind MediaPlayer (real durations read with ffprobe).
package device;

import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Phone {

    public static void install() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(Phone::mediaInfo);
    }

    /**
     * MediaPlayer.create(context, resId) gives "android.resource://<package>/<resId>"; setDataSource(path)
     * gives the path itself. A source ffprobe can't read gets no info, so setDataSource throws and
     * MediaPlayer.create returns null, as on a phone that fails to prepare it.
     */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        long ms = -1;
        try {
            if (name.startsWith("android.resource:")) {
                int id = Integer.parseInt(Uri.parse(name).getLastPathSegment());
                File copy = File.createTempFile("raw", null);
                try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
                    Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                ms = durationMs(copy);
                copy.delete();
            } else {
                ms = durationMs(new File(name.startsWith("file:") ? Uri.parse(name).getPath() : name));
            }
        } catch (Exception e) {
            ms = -1;
        }
        return ms < 0 ? null : new ShadowMediaPlayer.MediaInfo((int) ms, 0);
    }

    /** The file's duration in ms as ffprobe reads it, or -1 when it can't. */
    static long durationMs(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", file.getAbsolutePath())
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (process.waitFor() != 0)
                return -1;
            return Math.round(Double.parseDouble(out) * 1000);
        } catch (Exception e) {
            return -1;
        }
    }
}
