/*
 * Fills VoiceFragment's top bar, refresh layout, empty view and list from the inflated view, then
 * clears all four in unbind. The lookups follow the field order used by the fragment.
 */
package com.velnoza.read.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;
import com.velnoza.read.widget.AppEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the voice page's top bar, refresh layout, empty view and list.
 */
public class VoiceFragment_ViewBinding implements Unbinder {
  private VoiceFragment target;

  @UiThread
  public VoiceFragment_ViewBinding(VoiceFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so the layout has to keep
    // each of these four.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    // The field smartRefreshLayout comes from the id smartfresh.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartfresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", AppEmptyView.class);
    // The list is typed as a plain RecyclerView here, so any RecyclerView subclass under this id
    // passes.
    target.lmrecy = Utils.findRequiredViewAsType(source, R.id.lmrecy, "field 'lmrecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceFragment target = this.target;
    // target is cleared first; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.smartRefreshLayout = null;
    target.emptyView = null;
    target.lmrecy = null;
  }
}
