/*
 * Fills ReadFragment's WebView, top bar, progress bar and error view from the inflated view, one
 * lookup per @BindView field, and clears them in unbind.
 */
package com.velnoza.read.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;
import com.velnoza.read.widget.AppEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the read page's WebView, top bar, progress bar and error view.
 */
public class ReadFragment_ViewBinding implements Unbinder {
  private ReadFragment target;

  @UiThread
  public ReadFragment_ViewBinding(ReadFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view is of another type, so fragment_read
    // must keep all four.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The id is spelled emptiview, the same as in ReadFragment's @BindView.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptiview, "field 'emptyView'", AppEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.topbar = null;
    target.progressBar = null;
    target.emptyView = null;
  }
}
