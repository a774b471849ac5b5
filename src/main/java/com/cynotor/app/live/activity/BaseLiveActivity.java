/*
 * Abstract base for live-stream screens: onCreate records the activity in AppManager, inflates
 * layoutId() and registers a connectivity receiver, and onDestroy undoes both. Each non-sticky
 * connectivity broadcast is classified by NetUtils.getAPNType and routed through the
 * NetChangeObserver callbacks to the subclass's onNetworkConnected or onNetworkDisConnected.
 * Subclasses supply the layout and these two network hooks.
 */
package com.cynotor.app.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cynotor.app.base.AppManager;
import com.cynotor.app.utils.netStateLib.NetChangeObserver;
import com.cynotor.app.utils.netStateLib.NetUtils;

/**
 * 直播页面（观看、推流）的基类：setContentView(layoutId())，并在网络连上或断开时通知子类，
 * 子类据此重新推流或提示断网。
 */
public abstract class BaseLiveActivity extends AppCompatActivity implements NetChangeObserver {
    protected final String TAG = getClass().getSimpleName();

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for CONNECTIVITY_ACTION delivers the last sticky broadcast at once;
            // skipping it avoids a false connect or disconnect call as the screen opens.
            if (isInitialStickyBroadcast()) {
                return;
            }
            NetUtils.NetType type = NetUtils.getAPNType(context);
            if (type == NetUtils.NetType.NONE) {
                onNetDisConnect();
            } else {
                onNetConnected(type);
            }
        }
    };

    public abstract int layoutId();

    protected abstract void onNetworkConnected(NetUtils.NetType type);

    protected abstract void onNetworkDisConnected();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Subclasses that override onCreate and call super first find their layout already set.
        setContentView(layoutId());
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onNetConnected(NetUtils.NetType type) {
        onNetworkConnected(type);
    }

    @Override
    public void onNetDisConnect() {
        onNetworkDisConnected();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate; without it the receiver would
        // leak along with the activity.
        unregisterReceiver(netReceiver);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
