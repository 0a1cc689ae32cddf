package com.lannedor.bithdaysongwithlyrics.sanash.imageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class SCOTT_ScalingUtilities {

    /**
     * A new width x height bitmap filled by the picture scaled up or down, the overflow cut off
     * equally on both sides.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int width, int height) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        float left = (width - scaledWidth) / 2;
        float top = (height - scaledHeight) / 2;

        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        return dest;
    }

    /**
     * The blur frame: the cropped picture blurred (scaled down to 1/16 and up again with
     * filtering) as a width x height background, the fitted picture centred on it.
     */
    public static Bitmap ConvetrSameSizeNew(Context context, Bitmap fitted, Bitmap cropped, int width, int height) {
        Bitmap small = Bitmap.createScaledBitmap(cropped, Math.max(1, width / 16), Math.max(1, height / 16), true);
        Bitmap blur = Bitmap.createScaledBitmap(small, width, height, true);

        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(blur, 0, 0, null);
        canvas.drawBitmap(fitted, (width - fitted.getWidth()) / 2f, (height - fitted.getHeight()) / 2f, new Paint(Paint.FILTER_BITMAP_FLAG));
        small.recycle();
        blur.recycle();
        return dest;
    }
}
