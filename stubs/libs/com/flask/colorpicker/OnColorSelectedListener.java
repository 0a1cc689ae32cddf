// Stand-in for the QuadFlask colour picker's OnColorSelectedListener: hears a tapped swatch.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
