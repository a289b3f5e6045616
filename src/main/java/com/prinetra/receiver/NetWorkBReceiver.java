/*
 * Turns a connectivity broadcast into a message for the main screen's handler. It sends 901 when
 * the extra reports no connectivity and 902 otherwise, and sends nothing while no main screen
 * instance exists.
 */
package com.prinetra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.prinetra.activity.MainActivity;

public class NetWorkBReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (MainActivity.isInstanciated()) {
            if (noConnectivity) {
                MainActivity.instance().mHandler.sendEmptyMessage(901);
            } else {
                MainActivity.instance().mHandler.sendEmptyMessage(902);
            }
        }
    }
}
