/*
 * Attaches PostVideoActivity's views and click handling, and detaches them again later. The
 * constructor looks up each required view under the source root, assigns it to an activity field
 * and sends clicks on four views to target.onViewClick. unbind() may run only once. It clears the
 * activity's view fields and removes the four click listeners, so nothing keeps a reference to the
 * activity.
 */
package com.cynotor.app.workbench.postvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class PostVideoActivity_ViewBinding implements Unbinder {
  private PostVideoActivity target;

  /**
   * These four fields keep the clickable views so that unbind() can remove their listeners after
   * the activity's fields are cleared.
   */
  private View view2131690240;

  private View view2131690239;

  private View view2131690243;

  private View view2131690242;

  @UiThread
  public PostVideoActivity_ViewBinding(PostVideoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostVideoActivity_ViewBinding(final PostVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type, so a layout change fails at bind time.
    target.etintroduction = Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'etintroduction'", EditText.class);
    target.tvintroductionnum = Utils.findRequiredViewAsType(source, R.id.tv_introduction_num, "field 'tvintroductionnum'", TextView.class);
    target.ivaddvideo = Utils.findRequiredViewAsType(source, R.id.iv_add_video, "field 'ivaddvideo'", ImageView.class);
    // The view is looked up once and then cast, so the same instance both fills the field and gets
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ly_add_video, "field 'lyaddvideo' and method 'onViewClick'");
    target.lyaddvideo = Utils.castView(view, R.id.ly_add_video, "field 'lyaddvideo'", LinearLayout.class);
    view2131690240 = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click has
    // been handled, which stops rapid double taps from running onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_close, "field 'ivvideoclose' and method 'onViewClick'");
    target.ivvideoclose = Utils.castView(view, R.id.iv_video_close, "field 'ivvideoclose'", ImageView.class);
    view2131690239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_add_image, "field 'lyaddimage' and method 'onViewClick'");
    target.lyaddimage = Utils.castView(view, R.id.ly_add_image, "field 'lyaddimage'", LinearLayout.class);
    view2131690243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivaddimage = Utils.findRequiredViewAsType(source, R.id.iv_add_image, "field 'ivaddimage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_image_close, "field 'ivimageclose' and method 'onViewClick'");
    target.ivimageclose = Utils.castView(view, R.id.iv_image_close, "field 'ivimageclose'", ImageView.class);
    view2131690242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etvideoname = Utils.findRequiredViewAsType(source, R.id.et_video_name, "field 'etvideoname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostVideoActivity target = this.target;
    // A second unbind() call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etintroduction = null;
    target.tvintroductionnum = null;
    target.ivaddvideo = null;
    target.lyaddvideo = null;
    target.ivvideoclose = null;
    target.lyaddimage = null;
    target.ivaddimage = null;
    target.ivimageclose = null;
    target.etvideoname = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view2131690240.setOnClickListener(null);
    view2131690240 = null;
    view2131690239.setOnClickListener(null);
    view2131690239 = null;
    view2131690243.setOnClickListener(null);
    view2131690243 = null;
    view2131690242.setOnClickListener(null);
    view2131690242 = null;
  }
}
