// Stand-in for the QuadFlask colour picker's dialog builder: a dialog with a row of colour swatches
// spaced evenly around the hue wheel, the initial colour first; a tap selects one.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private final Context context;
    private int initialColor = Color.WHITE;
    private int density = 8;
    private int selectedColor;
    private OnColorSelectedListener selectedListener;
    private Integer[] colors;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /**
     * The wheel type is ignored in this stub, which always shows the swatch row, unlike the
     * library, whose builder picks its wheel renderer from this setting.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    /**
     * Here density is only the swatch count: density 8 gives hues 0, 45 and so on up to 315
     * degrees, with the initial colour taking the first place.
     */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor, colors);
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        colors = new Integer[density];
        selectedColor = initialColor;
        final LinearLayout row = new LinearLayout(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < density; i++) {
            colors[i] = i == 0 ? initialColor : Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            final View swatch = new View(context);
            swatch.setBackgroundColor(colors[i]);
            swatch.setScaleY(i == 0 ? 1f : 0.6f);
            final int color = colors[i];
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    for (int j = 0; j < row.getChildCount(); j++)
                        row.getChildAt(j).setScaleY(row.getChildAt(j) == v ? 1f : 0.6f);
                    if (selectedListener != null)
                        selectedListener.onColorSelected(color);
                }
            });
            row.addView(swatch, new LinearLayout.LayoutParams(0, size, 1f));
        }
        builder.setView(row);
        return builder.create();
    }
}
