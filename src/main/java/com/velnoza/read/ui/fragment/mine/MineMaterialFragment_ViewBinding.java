/*
 * Binds the seven view fields of MineMaterialFragment from the inflated layout by id and clears
 * them again on unbind. Utils.findRequiredViewAsType fails when a view is missing or has the wrong
 * type, so the layout must provide every id with the matching widget class. unbind nulls the
 * stored target first, so a second call throws IllegalStateException instead of clearing twice.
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

public class MineMaterialFragment_ViewBinding implements Unbinder {
  private MineMaterialFragment target;

  @UiThread
  public MineMaterialFragment_ViewBinding(MineMaterialFragment target, View source) {
    this.target = target;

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
    MineMaterialFragment target = this.target;
    // A null target means unbind already ran; the guard makes a repeated call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views.
    target.emptyView = null;
    target.lmrecy = null;
    target.topbar = null;
    target.checkboxwight = null;
    target.delete = null;
    target.lineContain = null;
    target.smartRefreshLayout = null;
  }
}
