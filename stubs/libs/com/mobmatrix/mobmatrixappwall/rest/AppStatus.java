// Stand-in for the mobmatrix app wall's AppStatus: asks the ConnectivityManager whether a network is connected.
package com.mobmatrix.mobmatrixappwall.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppStatus {

    private final Context context;

    private AppStatus(Context context) {
        this.context = context;
    }

    public static AppStatus getInstance(Context context) {
        return new AppStatus(context);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
