/*
 * Assigns the web page fragment's four views from its layout and clears them on unbind, which
 * nulls the target first and throws if called again.
 */
package com.velnoza.read.ui.fragment.webview;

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
 * Binds the web page's top bar, WebView, progress bar and error view.
 */
public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The error view comes from the id emptiview and fills the field appEmptyView; a missing view
    // or wrong type throws, naming that field.
    target.appEmptyView = Utils.findRequiredViewAsType(source, R.id.emptiview, "field 'appEmptyView'", AppEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch its old views until it is bound again.
    target.topbar = null;
    target.webView = null;
    target.progressBar = null;
    target.appEmptyView = null;
  }
}
