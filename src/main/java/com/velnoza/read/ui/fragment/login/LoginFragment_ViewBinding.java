/*
 * Wires the six annotated view fields of a LoginFragment to views found by id in a source view,
 * and clears them again on unbind. The constructor looks up each id and requires the matching view
 * type; unbind nulls the fields and may run only once per binding.
 */
package com.velnoza.read.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type; the
    // string names the field in that error.
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.phonePass = Utils.findRequiredViewAsType(source, R.id.phone_pass, "field 'phonePass'", EditText.class);
    target.phoneForget = Utils.findRequiredViewAsType(source, R.id.phone_forget, "field 'phoneForget'", QMUIAlphaTextView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", QMUIAlphaImageButton.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.phonePass = null;
    target.phoneForget = null;
    target.wechat = null;
    target.topbar = null;
    target.login = null;
  }
}
