/*
 * Lets the user choose how to pick staff for a course: from the organization chart or from a
 * group. It reads the course id, order id and selection limit from its launch intent and passes
 * them unchanged to whichever selector is tapped. It stays open until a CloseSelectorEvent arrives
 * on EventBus, then finishes itself.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.eventbus.CloseSelectorEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseSelectStaffActivity extends BaseTitleActivity {
    private Context context;
    private String courseId;
    private String orderId;
    private String maxSelectorNum;

    /**
     * maxSelectorNum travels as a String. FLAG_ACTIVITY_NEW_TASK lets callers start this screen
     * from a context that is not an activity.
     */
    public static void start (Context context, String id, String courseOrderId, String maxSelectorNum) {
        Intent mIntent = new Intent(context, CourseSelectStaffActivity.class);
        mIntent.putExtra("courseId", id);
        mIntent.putExtra("courseOrderId", courseOrderId);
        mIntent.putExtra("maxSelectorNum", maxSelectorNum);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }


    @Override
    public int layoutId() {
        return R.layout.activity_select_staff;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy, so a destroyed screen no
        // longer receives events.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        context = this;
        txtTabTitle.setText("选择员工");
        courseId = getIntent().getStringExtra("courseId");
        orderId = getIntent().getStringExtra("courseOrderId");
        maxSelectorNum = getIntent().getStringExtra("maxSelectorNum");
    }

    @OnClick({R.id.ll_to_organization_chart, R.id.ll_to_group})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_to_organization_chart:
                CourseSelectorActivity.start(context, courseId, orderId, maxSelectorNum);
                break;
            case R.id.ll_to_group:
                CourseGroupListActivity.start(context, courseId, orderId, maxSelectorNum);
                break;
        }
    }

    /**
     * MAIN thread mode runs finish() on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseSelectorEvent closeSelectorEvent){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
