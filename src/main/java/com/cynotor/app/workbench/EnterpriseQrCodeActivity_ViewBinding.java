/*
 * Binds the three views of the enterprise QR screen into fields of the activity, and clears those
 * fields again on unbind. The one-argument constructor searches the window's decor view. If an id
 * is missing or points to a view of another type, the lookup fails with an error that names the
 * field.
 */
package com.cynotor.app.workbench;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class EnterpriseQrCodeActivity_ViewBinding implements Unbinder {
  private EnterpriseQrCodeActivity target;

  @UiThread
  public EnterpriseQrCodeActivity_ViewBinding(EnterpriseQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseQrCodeActivity_ViewBinding(EnterpriseQrCodeActivity target, View source) {
    this.target = target;

    target.tvcompanyname = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvcompanyname'", TextView.class);
    target.tvcompanycode = Utils.findRequiredViewAsType(source, R.id.tv_company_code, "field 'tvcompanycode'", TextView.class);
    target.ivqr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivqr'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EnterpriseQrCodeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvcompanyname = null;
    target.tvcompanycode = null;
    target.ivqr = null;
  }
}
