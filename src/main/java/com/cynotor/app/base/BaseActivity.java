/*
 * Shared setup for screens. onCreate registers the activity with AppManager, builds the content
 * through setLayout(), starts the immersive status bar, inflates spare error, no-data and loading
 * views for list adapters, and subscribes to EventBus when isRegisterEventBus() is true. onDestroy
 * undoes the subscription, the bar and the stack entry. Subclasses adjust it by overriding
 * setLayout, initImmersionBar, isRegisterEventBus and receiveEvent.
 */
package com.cynotor.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cynotor.app.R;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.EventBusUtil;
import com.cynotor.app.utils.network.NetStateChangeObserver;
import com.cynotor.app.utils.network.NetworkType;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity 基类：setContentView(layoutId())，沉浸式状态栏，列表的空、错、加载视图，可选的 EventBus 注册。
 * 子类自己调用 ButterKnife.bind(this)。
 */
public abstract class BaseActivity extends AppCompatActivity implements NetStateChangeObserver {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    protected View errorView;
    protected View notDataView;
    protected View loadingView;

    public abstract int layoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        setLayout();
        initImmersionBar();
        // These are inflated with no parent so a list adapter can take one as its empty view; each
        // screen gets its own instances.
        errorView = getLayoutInflater().inflate(R.layout.view_error, null);
        notDataView = getLayoutInflater().inflate(R.layout.view_no_data, null);
        loadingView = getLayoutInflater().inflate(R.layout.view_loading, null);
        // isRegisterEventBus() is read again in onDestroy, so it must return the same value both
        // times or the unregister will not match the register.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    protected void setLayout() {
        setContentView(layoutId());
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    protected void receiveEvent(Event event) {
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
    }

    @Override
    public void onNetDisconnected() {
    }

    /**
     * The passed context is only the Intent's source; the start always goes through this activity.
     */
    public void toActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        AppManager.getAppManager().removeActivity(this);
    }
}
