/*
 * Shows a teacher page in a WebView. newInstance stores the course's teacher value under the
 * "teacherUrl" argument, onCreate reads it back into a field, and loadData loads it with
 * JavaScript on, but only when it is non-empty.
 */
package com.cynotor.app.controller.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.model.CourseVideoInfo;
import com.cynotor.app.utils.WebViewSettings;

/**
 * 课程主页-课程介绍
 *
 */

public class TeacherInfoFragment extends BaseFragment {


    @BindView(R.id.tv_teacher_info)
    WebView tvTeacherInfo;
    private String teacherUrl;

    /**
     * With null data no arguments are set, so teacherUrl ends up null and loadData leaves the
     * WebView untouched.
     */
    public static TeacherInfoFragment newInstance(CourseVideoInfo data) {
        TeacherInfoFragment courseFragment = new TeacherInfoFragment();
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("teacherUrl",data.getTeacher());
            courseFragment.setArguments(bundle);
        }
        return courseFragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_teacherinfo;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void loadData() {
        if (teacherUrl!=null&&!teacherUrl.equals("")){
            WebViewSettings.initWebSettings(tvTeacherInfo);//设置webview显示网页模式
            tvTeacherInfo.getSettings().setJavaScriptEnabled(true);
            tvTeacherInfo.loadUrl(teacherUrl);
            tvTeacherInfo.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the link here and returning true keeps every tapped link inside this
                    // same WebView.
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teacherUrl = getArguments() != null ? getArguments().getString("teacherUrl") : null;
    }

}
