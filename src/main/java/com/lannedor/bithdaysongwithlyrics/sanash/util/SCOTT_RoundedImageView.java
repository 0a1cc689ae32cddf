/*
 * Clips the picture to a rounded rectangle the size of the view before ImageView paints it; the
 * path and rectangle are fields reset on every draw, so a resized view gets a matching shape.
 */
package com.lannedor.bithdaysongwithlyrics.sanash.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a rectangle with rounded corners of 10 dp.
 */
public class SCOTT_RoundedImageView extends ImageView {

    Path path = new Path();
    RectF rect = new RectF();

    public SCOTT_RoundedImageView(Context context) {
        super(context);
    }

    public SCOTT_RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 10 dp in pixels: at density 2 the corners get a 20 px radius.
        float radius = 10 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
