// Stand-in for bravobit FFmpeg: runs the system's ffmpeg with the given arguments on a background thread.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static FFmpeg instance;

    public static FFmpeg getInstance(Context context) {
        if (instance == null)
            instance = new FFmpeg();
        return instance;
    }

    public void execute(String[] cmd, final ExecuteBinaryResponseHandler handler) {
        final List<String> command = new ArrayList<>();
        // The stub runs whatever ffmpeg is on the search path, unlike the library, which runs the
        // binary it ships with the app.
        command.add("ffmpeg");
        command.addAll(Arrays.asList(cmd));
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(handler::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exit;
            try {
                Process process = new ProcessBuilder(command)
                        .redirectErrorStream(true)
                        .redirectInput(new File("/dev/null"))
                        .start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    final String progress = line;
                    main.post(() -> handler.onProgress(progress));
                    output.append(line).append('\n');
                }
                exit = process.waitFor();
            } catch (Exception e) {
                output.append(e);
                exit = -1;
            }
            final String result = output.toString();
            if (exit == 0)
                main.post(() -> handler.onSuccess(result));
            else
                main.post(() -> handler.onFailure(result));
            main.post(handler::onFinish);
        }).start();
    }
}
