/*
 * Connects AuditDetailsActivity's annotated view fields and its onViewClick handler to the views
 * of its layout. The constructor looks each view up by id in the given root and stores it in the
 * activity's field. For the four clickable views it also keeps its own reference and installs a
 * listener that forwards clicks to onViewClick. unbind reverses all of this: it clears the fields
 * and detaches the listeners, and it may be called only once.
 */
package com.cynotor.app.workbench;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class AuditDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; once it is null, the binding is spent.
   */
  private AuditDetailsActivity target;

  /**
   * Own references to the clickable views, so unbind can still remove their listeners after the
   * activity's fields have been nulled.
   */
  private View viewAgree;
  private View viewRefuse;
  private View viewShield;
  private View viewUnblock;

  @UiThread
  public AuditDetailsActivity_ViewBinding(AuditDetailsActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be in the window
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditDetailsActivity_ViewBinding(final AuditDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup raises an error when the id is absent or the view has another type; the
    // quoted text names the field in that error.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", TextView.class);
    target.tvphone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvphone'", TextView.class);
    target.ivheadportrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivheadportrait'", ImageView.class);
    target.lyteam = Utils.findRequiredViewAsType(source, R.id.ly_team, "field 'lyteam'", LinearLayout.class);
    target.tvreason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvreason'", TextView.class);
    target.lyscreenpeople = Utils.findRequiredViewAsType(source, R.id.ly_screen_people, "field 'lyscreenpeople'", LinearLayout.class);
    target.tvscreenpeople = Utils.findRequiredViewAsType(source, R.id.tv_screen_people, "field 'tvscreenpeople'", TextView.class);
    // For clickable views, the view is first found untyped and then cast, so one reference serves
    // both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.bt_agree, "field 'btagree' and method 'onViewClick'");
    target.btagree = Utils.castView(view, R.id.bt_agree, "field 'btagree'", Button.class);
    viewAgree = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread has handled
    // the first one, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.btagrees = Utils.findRequiredViewAsType(source, R.id.bt_agrees, "field 'btagrees'", Button.class);
    view = Utils.findRequiredView(source, R.id.bt_refuse, "field 'btrefuse' and method 'onViewClick'");
    target.btrefuse = Utils.castView(view, R.id.bt_refuse, "field 'btrefuse'", Button.class);
    viewRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.btrefuses = Utils.findRequiredViewAsType(source, R.id.bt_refuses, "field 'btrefuses'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_shield, "field 'tvshield' and method 'onViewClick'");
    target.tvshield = Utils.castView(view, R.id.tv_shield, "field 'tvshield'", TextView.class);
    viewShield = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_unblock, "field 'btunblock' and method 'onViewClick'");
    target.btunblock = Utils.castView(view, R.id.bt_unblock, "field 'btunblock'", Button.class);
    viewUnblock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.lyrefuse = Utils.findRequiredViewAsType(source, R.id.ly_refuse, "field 'lyrefuse'", LinearLayout.class);
    target.tvrefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvrefuse'", TextView.class);
    target.tvrefuseblock = Utils.findRequiredViewAsType(source, R.id.tv_refuse_block, "field 'tvrefuseblock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditDetailsActivity target = this.target;
    // Because target is cleared right after this check, a second unbind call fails here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.tvphone = null;
    target.ivheadportrait = null;
    target.lyteam = null;
    target.tvreason = null;
    target.lyscreenpeople = null;
    target.tvscreenpeople = null;
    target.btagree = null;
    target.btagrees = null;
    target.btrefuse = null;
    target.btrefuses = null;
    target.tvshield = null;
    target.btunblock = null;
    target.lyrefuse = null;
    target.tvrefuse = null;
    target.tvrefuseblock = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener objects.
    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewRefuse.setOnClickListener(null);
    viewRefuse = null;
    viewShield.setOnClickListener(null);
    viewShield = null;
    viewUnblock.setOnClickListener(null);
    viewUnblock = null;
  }
}
