/*
 * Course tab host: loadData embeds a CourseChildFragment into R.id.linearLayout. The fragment also
 * reacts to events, restyling the status bar on code 3 and loading a new banner background image
 * on code 5.
 */
package com.cynotor.app.play.fragment;

import android.widget.ImageView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.UpdateBannerBgEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.utils.CheckUtils;

/**
 * 课程
 */

public class CompanyCourseFragment extends BaseFragment {

    @BindView(R.id.iv_banner)
    ImageView ivBanner;

    public static CompanyCourseFragment newInstance() {
        return new CompanyCourseFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_company_course;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 3:
                // Light status-bar text here, unlike the dark text the course home screen applies
                // for the same code.
                ImmersionBar.with(this)
                        .keyboardEnable(false)
                        .statusBarDarkFont(false)
                        .init();
                break;
            case 5:
                // Code 5 carries an UpdateBannerBgEvent payload. An empty payload is skipped, and
                // the cast below expects any non-empty payload to be that type.
                if (CheckUtils.isNotEmpty(event.getData())) {
                    UpdateBannerBgEvent data = (UpdateBannerBgEvent) event.getData();
                    String url = data.getBannerBgUrl();
                    GlideLoader.loadUrlFitImage(mActivity,url,ivBanner);
                }
                break;
        }
    }

    @Override
    public void loadData() {
        // 展示课程列表界面数据
        CourseChildFragment fragment = CourseChildFragment.newInstance();
        // Added through the child fragment manager, so the embedded course list is tied to this
        // fragment's lifecycle.
        getChildFragmentManager().beginTransaction().add(R.id.linearLayout,fragment).commit();
    }

}
