package com.lannedor.bithdaysongwithlyrics.sanash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Test input: pictures that a user has on the device's external storage. */
final class Pictures {

    /** Writes n distinct 900 x 600 JPEGs into the folder, oldest first; returns their paths. */
    static ArrayList<String> write(String folder, int n) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
            // The hue steps 40 degrees per index, so consecutive pictures differ in colour; for
            // example, index 2 has hue 80.
            bitmap.eraseColor(Color.HSVToColor(new float[]{i * 40f, 0.8f, 0.9f}));
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The radius grows by 10 per index (100, 110, 120, ...), so pictures also differ in
            // content, not only in colour.
            new Canvas(bitmap).drawCircle(450, 300, 100 + i * 10, paint);
            // Names carry the folder and index; for example, folder "Camera" and i 0 give
            // Camera_0.jpg.
            File file = new File(dir, folder + "_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            file.setLastModified(1_700_000_000_000L + i * 60_000L);
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }
}
