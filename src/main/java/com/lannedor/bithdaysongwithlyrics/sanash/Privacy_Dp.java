package com.lannedor.bithdaysongwithlyrics.sanash;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the privacy policy text from the strings in a scrolling view.
 */
public class Privacy_Dp extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy__dp);
    }
}
