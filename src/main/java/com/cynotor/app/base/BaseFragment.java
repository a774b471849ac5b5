/*
 * Shared fragment lifecycle. onAttach keeps the host activity and onCreate subscribes to EventBus
 * when asked. onCreateView inflates layoutId(), binds ButterKnife views and inflates spare error,
 * no-data and loading views, and onViewCreated then calls loadData() once the views exist.
 * onDestroyView unbinds the views while onDestroy ends the EventBus subscription, so the two
 * registrations follow different lifecycles.
 */
package com.cynotor.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynotor.app.R;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：加载 layoutId()，绑定 ButterKnife，准备列表的空、错、加载视图，然后 loadData()。
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    protected View rootView;
    protected View errorView;
    protected View notDataView;
    protected View loadingView;
    private Unbinder unbinder;

    public abstract int layoutId();

    public abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is hosted by an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        errorView = inflater.inflate(R.layout.view_error, null);
        notDataView = inflater.inflate(R.layout.view_no_data, null);
        loadingView = inflater.inflate(R.layout.view_loading, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData runs on every view creation, so returning from the back stack loads the data
        // again.
        loadData();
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

    public void toActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding clears the injected view fields when the view is torn down, while the
            // fragment object itself may live on in the back stack.
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            // The subscription lasts from onCreate to onDestroy, so events can arrive while the
            // view is destroyed and bound fields are cleared; receiveEvent overrides have to allow
            // for that.
            EventBusUtil.unregister(this);
        }
    }
}
