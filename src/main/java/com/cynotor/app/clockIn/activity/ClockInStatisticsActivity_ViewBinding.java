/*
 * ButterKnife binding for the statistics activity that assigns four required views from the layout
 * to the activity's fields, and clears them again on unbind.
 */
package com.cynotor.app.clockIn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.MyViewPager;

public class ClockInStatisticsActivity_ViewBinding implements Unbinder {
    private ClockInStatisticsActivity target;

    @UiThread
    public ClockInStatisticsActivity_ViewBinding(ClockInStatisticsActivity target) {
        // Uses the window's decor view as the lookup root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClockInStatisticsActivity_ViewBinding(ClockInStatisticsActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not of the given class; the quoted string
        // names the field in that error message.
        target.testNavigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'testNavigationBar'", RadioGroup.class);
        target.cViewPager = Utils.findRequiredViewAsType(source, R.id.vp_Statistics, "field 'cViewPager'", MyViewPager.class);
        target.clockIn = Utils.findRequiredViewAsType(source, R.id.rb_clockin, "field 'clockIn'", RadioButton.class);
        target.statistics = Utils.findRequiredViewAsType(source, R.id.rb_statistics, "field 'statistics'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClockInStatisticsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.testNavigationBar = null;
        target.cViewPager = null;
        target.clockIn = null;
        target.statistics = null;
    }
}
