/*
 * Fills the fragment's view fields from its inflated layout and clears them again. The constructor
 * looks up each id under source and assigns the view to the target's field. unbind nulls those
 * fields and drops the target, so it may run only once after construction.
 */
package com.velnoza.read.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;
import com.velnoza.read.widget.AppEmptyView;
import com.velnoza.read.widget.CheckBoxWight;
import com.velnoza.read.widget.LMRecyclerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the recordings list, its empty view, top bar, edit bar and refresh layout.
 */
public class MineRecordFragment_ViewBinding implements Unbinder {
  private MineRecordFragment target;

  @UiThread
  public MineRecordFragment_ViewBinding(MineRecordFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given type,
    // and the message names the field, so the layout must contain all seven ids.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", AppEmptyView.class);
    target.lmrecy = Utils.findRequiredViewAsType(source, R.id.lmrecy, "field 'lmrecy'", LMRecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.checkboxwight = Utils.findRequiredViewAsType(source, R.id.checkboxwight, "field 'checkboxwight'", CheckBoxWight.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", QMUIRoundButton.class);
    target.lineContain = Utils.findRequiredViewAsType(source, R.id.line_contain, "field 'lineContain'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartfresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRecordFragment target = this.target;
    // A second unbind call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the fragment once unbind has run.
    this.target = null;

    // After this the fragment must not touch its old views until a new binding is made.
    target.emptyView = null;
    target.lmrecy = null;
    target.topbar = null;
    target.checkboxwight = null;
    target.delete = null;
    target.lineContain = null;
    target.smartRefreshLayout = null;
  }
}
