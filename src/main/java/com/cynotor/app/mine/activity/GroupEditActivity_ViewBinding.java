/*
 * Wires GroupEditActivity's views and listeners. It finds the recycler, the name field and the
 * edit button in the given root view, assigns them to the activity's fields, and attaches a text
 * watcher that forwards after-text-changed to onNoticeContentChange. It also attaches a debounced
 * click listener that calls onEdit. unbind reverses all of this and may run only once.
 */
package com.cynotor.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class GroupEditActivity_ViewBinding implements Unbinder {
  private GroupEditActivity target;

  private View etGroupNameView;
  private TextWatcher etGroupNameTextWatcher;
  private View tvEditView;

  @UiThread
  public GroupEditActivity_ViewBinding(GroupEditActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupEditActivity_ViewBinding(final GroupEditActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with an exception naming the field if the layout lacks the id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_group_name, "field 'etGroupName' and method 'onNoticeContentChange'");
    target.etGroupName = Utils.castView(view, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    // The view and watcher are kept so that unbind can remove exactly this watcher.
    etGroupNameView = view;
    etGroupNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only the after-change callback is forwarded; the other two callbacks are empty.
        target.onNoticeContentChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etGroupNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onEdit'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts the selector once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEditActivity target = this.target;
    // A second call throws because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.etGroupName = null;
    target.tvEdit = null;

    ((TextView) etGroupNameView).removeTextChangedListener(etGroupNameTextWatcher);
    // Dropping these references, together with clearing the click listener, lets the activity's
    // views be released.
    etGroupNameTextWatcher = null;
    etGroupNameView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
  }
}
