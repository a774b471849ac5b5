/*
 * Shows a full-screen popup holding a RecyclerView of CourseSelectPopBean entries and reports the
 * tapped position to an OnPayItemClickListener1, tagged with a type chosen by the caller. The
 * popup, adapter and click handlers are built once in the constructor. Each show() call stores new
 * data and a new type, picks a layout manager in loadData, then places the popup below the given
 * anchor view. Every dismissal ends in the listener's dismissListener(), whether it comes from an
 * item tap, a tap on the ll_pop container or an outside touch.
 */
package com.cynotor.app.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.SelectPopAdapter;
import com.cynotor.app.model.CourseSelectPopBean;
import com.cynotor.app.utils.JudgeSystem;

import java.util.List;

public class SelectPopWindow {

    private Activity activity;
    private PopupWindow headPopupWindow = null;
    private OnPayItemClickListener1 itemClickListener;
    private RecyclerView mRecyclerView;
    private SelectPopAdapter mAdapter;
    private List<CourseSelectPopBean> info;
    private View viewIsxiaomi;
    /**
     * Set by show(). It picks the layout manager in loadData and is passed back unchanged in
     * onItemClick.
     */
    private int type;

    public SelectPopWindow(Activity activity, OnPayItemClickListener1 itemClickListener) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        initView();
    }

    private void initView() {
        if (headPopupWindow == null) {
            View showPupView = LayoutInflater.from(activity).inflate(R.layout.pop_recycleview, null);
            headPopupWindow = new PopupWindow(showPupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            headPopupWindow.setAnimationStyle(R.style.pop_in_anim_style);
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);
            headPopupWindow.update();
            showPupView.setFocusableInTouchMode(true);
            headPopupWindow.setOnDismissListener(new PopupDismissListener());

            mRecyclerView = (RecyclerView) showPupView.findViewById(R.id.recyclerView);
            viewIsxiaomi = showPupView.findViewById(R.id.view_isxiaomi);
            LinearLayout llPop = (LinearLayout) showPupView.findViewById(R.id.ll_pop);
            llPop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    headPopupWindow.dismiss();
                }
            });

            // info is still null here because the constructor runs before any show(). Data reaches
            // the adapter through setNewData in loadData.
            mAdapter = new SelectPopAdapter(info);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The popup closes after a tap only when a listener exists. Without one, the
                    // tap does nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(type, position);
                        headPopupWindow.dismiss();
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public void show(List<CourseSelectPopBean> info, View view, int type) {
        this.info = info;
        this.type = type;
        loadData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For API levels above N, when JudgeSystem reports "sys_miui", view_isxiaomi is made
            // visible. Nothing in this class hides it again.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && JudgeSystem.getSystem().equals("sys_miui")) {
                viewIsxiaomi.setVisibility(View.VISIBLE);
            }
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // The popup is placed at an absolute y equal to the anchor's bottom in window
            // coordinates. For example, an anchor whose top is at 200 with height 48 gives y =
            // 248.
            headPopupWindow.showAtLocation(activity.getWindow().getDecorView(), 0, 0, location[1] + view.getHeight());
        } else {
            headPopupWindow.showAsDropDown(view);
        }

    }

    /**
     * Type 0 gives a two-column grid and types 1 and 2 a vertical list. Any other type keeps
     * whatever layout manager the RecyclerView already had. After that, the stored list replaces
     * the adapter's data.
     */
    public void loadData() {
        switch (type) {
            case 0:
                mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                break;
            case 1:
                mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                break;
            case 2:
                mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                break;
        }
        mAdapter.setNewData(info);
    }

    /**
     * type echoes the value given to show(), and status receives the adapter position of the
     * tapped item.
     */
    public interface OnPayItemClickListener1 {
        void onItemClick(int type, int status);
        void dismissListener();
    }


    // popupWindow消失时通知监听
    public class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            if (itemClickListener != null) {
                itemClickListener.dismissListener();
            }
        }
    }
}
