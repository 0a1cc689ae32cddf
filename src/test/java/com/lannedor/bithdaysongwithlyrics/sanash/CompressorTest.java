/*
 * Checks Compressor.compressToBitmap on two files in the cache folder: text under a .jpg name must
 * raise IOException, and a real JPEG comes back scaled down.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lannedor.bithdaysongwithlyrics.sanash.newCompressor.Compressor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class CompressorTest {

    @Test
    public void decodesPicturesNear720AndRefusesOtherFiles() throws Exception {
        Phone.install();
        Context context = RuntimeEnvironment.getApplication();
        File text = new File(context.getCacheDir(), "notes.jpg");
        // The content is not image data, so decoding cannot succeed whatever the extension.
        Files.writeString(text.toPath(), "not a picture");
        assertThrows(IOException.class, () -> new Compressor(context).compressToBitmap(text));

        // A 2000 x 1500 picture is expected back at 1000 x 750, each side halved and the 4:3 shape
        // kept.
        Bitmap big = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.BLUE);
        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            big.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bitmap small = new Compressor(context).compressToBitmap(photo);
        assertEquals(1000, small.getWidth());
        assertEquals(750, small.getHeight());
    }
}
