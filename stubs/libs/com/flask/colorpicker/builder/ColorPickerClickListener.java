// Stand-in for the QuadFlask colour picker's ColorPickerClickListener: gets the chosen colour on the positive button.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
