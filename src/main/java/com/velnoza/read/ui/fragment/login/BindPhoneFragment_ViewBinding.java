/*
 * Finds nine views in a bound layout and stores them in the matching fields of a
 * BindPhoneFragment: two buttons, three edit fields, three labels and a top bar. unbind() later
 * clears those same fields, and the two calls must be made in that order.
 */
package com.velnoza.read.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  @UiThread
  public BindPhoneFragment_ViewBinding(BindPhoneFragment target, View source) {
    this.target = target;

    // Each lookup uses the view id and casts the view to the field's type. If a required view is
    // missing, the ButterKnife helper raises an error that includes the quoted field description.
    target.phont86 = Utils.findRequiredViewAsType(source, R.id.phont_86, "field 'phont86'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.phoneYzTip = Utils.findRequiredViewAsType(source, R.id.phone_yz_tip, "field 'phoneYzTip'", TextView.class);
    target.phoneYzTime = Utils.findRequiredViewAsType(source, R.id.phone_yz_time, "field 'phoneYzTime'", QMUIRoundButton.class);
    target.phoneYz = Utils.findRequiredViewAsType(source, R.id.phone_yz, "field 'phoneYz'", EditText.class);
    target.phonePassTip = Utils.findRequiredViewAsType(source, R.id.phone_pass_tip, "field 'phonePassTip'", TextView.class);
    target.phonePass = Utils.findRequiredViewAsType(source, R.id.phone_pass, "field 'phonePass'", EditText.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneFragment target = this.target;
    // Clearing target first makes a second unbind call fail here, instead of touching a fragment
    // whose views are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phont86 = null;
    target.phoneEdit = null;
    target.phoneYzTip = null;
    target.phoneYzTime = null;
    target.phoneYz = null;
    target.phonePassTip = null;
    target.phonePass = null;
    target.topbar = null;
    target.register = null;
  }
}
