package com.lannedor.bithdaysongwithlyrics.sanash.newCompressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

/**
 * Decodes a picture with a sample size that keeps it near the 720 px video frame.
 */
public class Compressor {

    Context context;
    int maxSize = 720;

    public Compressor(Context context) {
        this.context = context;
    }

    public Bitmap compressToBitmap(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        // Halve while both sides stay at least maxSize, e.g. 4000 x 3000 decodes at 1000 x 750.
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= maxSize && options.outHeight / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Not a picture: " + imageFile.getAbsolutePath());
        }
        return bitmap;
    }
}
