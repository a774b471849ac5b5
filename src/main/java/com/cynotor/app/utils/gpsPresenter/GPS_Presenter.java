/*
 * Registers a receiver for location-provider changes in the constructor and, on each change, tells
 * the callback whether the GPS provider is enabled. The receiver stays registered until onDestroy
 * runs, and onDestroy also drops the callback.
 */
package com.cynotor.app.utils.gpsPresenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * 监听 GPS 开关，切换时通过 GPS_Interface 回调当前是否打开
 */
public class GPS_Presenter {

    private final Context context;
    private GPS_Interface gpsInterface;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The null check covers broadcasts that arrive after onDestroy has cleared the
            // callback.
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction()) && gpsInterface != null) {
                gpsInterface.gpsSwitchState(isGpsOpen());
            }
        }
    };

    public GPS_Presenter(Context context, GPS_Interface gpsInterface) {
        this.context = context;
        this.gpsInterface = gpsInterface;
        context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    private boolean isGpsOpen() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void onDestroy() {
        gpsInterface = null;
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example on a second onDestroy, so that case is ignored.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
