/*
 * Fills MineFragment's menu list, login prompt and head image from the inflated view and clears
 * them in unbind.
 */
package com.velnoza.read.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;
import com.velnoza.read.widget.LMRecyclerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Binds the mine page's menu list, login prompt and head image.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The list must be an LMRecyclerView in this layout; a plain RecyclerView under this id makes
    // the lookup throw.
    target.lmrecy = Utils.findRequiredViewAsType(source, R.id.lmrecy, "field 'lmrecy'", LMRecyclerView.class);
    // notLogin comes from the id not_login.
    target.notLogin = Utils.findRequiredViewAsType(source, R.id.not_login, "field 'notLogin'", QMUIAlphaTextView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", QMUIRadiusImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Once target is null, a repeat unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lmrecy = null;
    target.notLogin = null;
    target.userHead = null;
  }
}
