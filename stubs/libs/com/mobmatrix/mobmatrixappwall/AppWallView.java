// Stand-in for the mobmatrix cross-promotion app wall: a plain empty view that shows no apps.
package com.mobmatrix.mobmatrixappwall;

import android.content.Context;
import android.widget.LinearLayout;

public class AppWallView extends LinearLayout {

    public AppWallView(Context context) {
        super(context);
    }
}
