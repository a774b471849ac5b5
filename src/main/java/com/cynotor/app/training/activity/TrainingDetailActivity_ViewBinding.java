/*
 * Connects TrainingDetailActivity's view fields to the views with matching ids under a source
 * view, and reads two colors from that view's context into int fields. The constructor fills every
 * field at once. unbind() later sets the view fields back to null and forgets the activity, so it
 * may be called only once per binding.
 */
package com.cynotor.app.training.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.RoundIndicatorView;
import com.cynotor.app.view.TimeRunTextView;

public class TrainingDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind(); a null value means the bindings are already cleared.
     */
    private TrainingDetailActivity target;

    @UiThread
    public TrainingDetailActivity_ViewBinding(TrainingDetailActivity target) {
        // Uses the window's decor view as the search root, so every id in the activity's content
        // layout can be found; the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainingDetailActivity_ViewBinding(TrainingDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required and cast to the given class; the quoted field name only labels
        // the error raised when the id is missing or has another view type.
        target.rvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'rvProgress'", RoundIndicatorView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
        target.rvExercises = Utils.findRequiredViewAsType(source, R.id.rv_exercises, "field 'rvExercises'", RecyclerView.class);
        target.rvExam = Utils.findRequiredViewAsType(source, R.id.rv_exam, "field 'rvExam'", RecyclerView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TimeRunTextView.class);
        target.tvPublisher = Utils.findRequiredViewAsType(source, R.id.tv_publisher, "field 'tvPublisher'", TextView.class);
        target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_task_desc, "field 'tvTaskDesc'", TextView.class);
        target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
        target.txtTabTitle = Utils.findRequiredViewAsType(source, R.id.txt_tab_title, "field 'txtTabTitle'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.llcountdown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llcountdown'", LinearLayout.class);
        target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'iv_head'", CircleImageView.class);
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);

        // Colors come through ContextCompat from the source view's context, so the same call works
        // on old and new platform levels.
        Context context = source.getContext();
        target.colorRed = ContextCompat.getColor(context, R.color.color_red_ff);
        target.colorTheme = ContextCompat.getColor(context, R.color.theme_color);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingDetailActivity target = this.target;
        // A second unbind() throws instead of doing nothing, which exposes a double teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; colorRed and colorTheme are plain ints and keep their
        // values.
        target.rvProgress = null;
        target.mRecyclerView = null;
        target.rvExercises = null;
        target.rvExam = null;
        target.tvState = null;
        target.tvCountDown = null;
        target.tvPublisher = null;
        target.tvTaskDesc = null;
        target.ivback = null;
        target.txtTabTitle = null;
        target.tvNotice = null;
        target.llcountdown = null;
        target.tv_end_date = null;
        target.iv_head = null;
        target.tvtitle = null;
    }
}
