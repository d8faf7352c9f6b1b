/*
 * Connects RegisterFragment's annotated view fields to the inflated layout. The constructor looks
 * up each view by id in source and casts it to the field's type, and unbind sets those fields back
 * to null. Utils.findRequiredViewAsType throws with the named field in its message if a view is
 * missing or of the wrong type.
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
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, which uses it to detect a repeated
   * call.
   */
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.phont86 = Utils.findRequiredViewAsType(source, R.id.phont_86, "field 'phont86'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.phoneYzTip = Utils.findRequiredViewAsType(source, R.id.phone_yz_tip, "field 'phoneYzTip'", TextView.class);
    target.phoneYzTime = Utils.findRequiredViewAsType(source, R.id.phone_yz_time, "field 'phoneYzTime'", QMUIRoundButton.class);
    target.phoneYz = Utils.findRequiredViewAsType(source, R.id.phone_yz, "field 'phoneYz'", EditText.class);
    target.phonePassTip = Utils.findRequiredViewAsType(source, R.id.phone_pass_tip, "field 'phonePassTip'", TextView.class);
    target.phonePass = Utils.findRequiredViewAsType(source, R.id.phone_pass, "field 'phonePass'", EditText.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.lookRead = Utils.findRequiredViewAsType(source, R.id.look_read, "field 'lookRead'", QMUISpanTouchFixTextView.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.phont86 = null;
    target.phoneEdit = null;
    target.phoneYzTip = null;
    target.phoneYzTime = null;
    target.phoneYz = null;
    target.phonePassTip = null;
    target.phonePass = null;
    target.topbar = null;
    target.lookRead = null;
    target.register = null;
  }
}
