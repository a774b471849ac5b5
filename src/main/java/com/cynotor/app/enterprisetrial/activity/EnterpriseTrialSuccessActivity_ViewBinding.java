/*
 * Connects EnterpriseTrialSuccessActivity's annotated fields to the views in its layout and later
 * releases them. ButterKnife.bind(activity) finds this class by name and constructs it. The
 * constructor looks up each id in the source view and assigns the matching field, and unbind
 * clears the target and every field.
 */
package com.cynotor.app.enterprisetrial.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class EnterpriseTrialSuccessActivity_ViewBinding implements Unbinder {
  private EnterpriseTrialSuccessActivity target;

  @UiThread
  public EnterpriseTrialSuccessActivity_ViewBinding(EnterpriseTrialSuccessActivity target) {
    // When only the activity is given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseTrialSuccessActivity_ViewBinding(EnterpriseTrialSuccessActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
    // view has another type. A layout change that breaks a binding therefore fails at bind time.
    target.tvFirmName = Utils.findRequiredViewAsType(source, R.id.tv_firm_name, "field 'tvFirmName'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvScale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'tvScale'", TextView.class);
    target.tvAdministratorName = Utils.findRequiredViewAsType(source, R.id.tv_administrator_name, "field 'tvAdministratorName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvAdministratorPhone = Utils.findRequiredViewAsType(source, R.id.tv_administrator_phone, "field 'tvAdministratorPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    target.tvIntroFirstSentence = Utils.findRequiredViewAsType(source, R.id.tv_intro_first_sentence, "field 'tvIntroFirstSentence'", TextView.class);
    target.tvIntroSecondSentence = Utils.findRequiredViewAsType(source, R.id.tv_intro_second_sentence, "field 'tvIntroSecondSentence'", TextView.class);
    target.tvIntroThirdSentence = Utils.findRequiredViewAsType(source, R.id.tv_intro_third_sentence, "field 'tvIntroThirdSentence'", TextView.class);
    target.btnGoBack = Utils.findRequiredViewAsType(source, R.id.btn_go_back, "field 'btnGoBack'", Button.class);
    target.msimplename = Utils.findRequiredViewAsType(source, R.id.tv_firm_simplename, "field 'msimplename'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseTrialSuccessActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they can be collected
    // once the screen is gone.
    target.tvFirmName = null;
    target.tvIndustry = null;
    target.tvScale = null;
    target.tvAdministratorName = null;
    target.tvPosition = null;
    target.tvAdministratorPhone = null;
    target.tvEmail = null;
    target.tvPermission = null;
    target.tvIntroFirstSentence = null;
    target.tvIntroSecondSentence = null;
    target.tvIntroThirdSentence = null;
    target.btnGoBack = null;
    target.msimplename = null;
  }
}
