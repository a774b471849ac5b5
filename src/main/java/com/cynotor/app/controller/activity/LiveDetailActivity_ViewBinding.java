/*
 * Connects LiveDetailActivity's annotated fields to the views in its layout and routes clicks on
 * four of them to onViewClicked. The constructor looks up each id in the source view, casts it to
 * the field's type and, for clickable views, installs a debouncing listener while keeping the view
 * in a field of its own. unbind reverses this: it clears the activity's fields and detaches the
 * four listeners, and may be called only once per binding.
 */
package com.cynotor.app.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.MyViewPager;

public class LiveDetailActivity_ViewBinding implements Unbinder {
    private LiveDetailActivity target;

    private View liveIvBackView;
    private View liveIvStartView;
    private View liveTvCourseDetailView;
    private View liveTvTeacherInfoView;

    /**
     * Uses the window's decor view as the search root, so every id in the activity's content is
     * reachable.
     */
    @UiThread
    public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveDetailActivity_ViewBinding(final LiveDetailActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable view: found first, then cast into the field, kept
        // for unbind, and finally given its listener.
        View view;
        target.liveIvCover = Utils.findRequiredViewAsType(source, R.id.live_iv_cover, "field 'liveIvCover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.live_iv_back, "field 'liveIvBack' and method 'onViewClicked'");
        target.liveIvBack = Utils.castView(view, R.id.live_iv_back, "field 'liveIvBack'", ImageView.class);
        liveIvBackView = view;
        // DebouncingOnClickListener drops a click that arrives while a previous click from these
        // listeners is still being posted, so a quick double tap does not call onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_iv_start, "field 'liveIvStart' and method 'onViewClicked'");
        target.liveIvStart = Utils.castView(view, R.id.live_iv_start, "field 'liveIvStart'", ImageView.class);
        liveIvStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.liveMRootView = Utils.findRequiredViewAsType(source, R.id.live_mRootView, "field 'liveMRootView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.live_tv_course_detail, "field 'liveTvCourseDetail' and method 'onViewClicked'");
        target.liveTvCourseDetail = Utils.castView(view, R.id.live_tv_course_detail, "field 'liveTvCourseDetail'", TextView.class);
        liveTvCourseDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_tv_teacher_info, "field 'liveTvTeacherInfo' and method 'onViewClicked'");
        target.liveTvTeacherInfo = Utils.castView(view, R.id.live_tv_teacher_info, "field 'liveTvTeacherInfo'", TextView.class);
        liveTvTeacherInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain lookups without listeners; a missing id or a view of the wrong type fails here,
        // while the activity is being bound.
        target.liveMvpCourse = Utils.findRequiredViewAsType(source, R.id.live_mvp_course, "field 'liveMvpCourse'", MyViewPager.class);
        target.liveLlBottom = Utils.findRequiredViewAsType(source, R.id.live_ll_bottom, "field 'liveLlBottom'", LinearLayout.class);
    }

    /**
     * Takes the target into a local and nulls the field first, so a second call hits the
     * IllegalStateException instead of clearing things twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        LiveDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.liveIvCover = null;
        target.liveIvBack = null;
        target.liveIvStart = null;
        target.liveMRootView = null;
        target.liveTvCourseDetail = null;
        target.liveTvTeacherInfo = null;
        target.liveMvpCourse = null;
        target.liveLlBottom = null;

        // Listeners are removed from the saved views, not from the target's fields, because those
        // fields were just set to null.
        liveIvBackView.setOnClickListener(null);
        liveIvBackView = null;
        liveIvStartView.setOnClickListener(null);
        liveIvStartView = null;
        liveTvCourseDetailView.setOnClickListener(null);
        liveTvCourseDetailView = null;
        liveTvTeacherInfoView.setOnClickListener(null);
        liveTvTeacherInfoView = null;
    }
}
