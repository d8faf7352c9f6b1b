/*
 * Sets and clears MainActivity's container field for ButterKnife: a constructor fills it from the
 * source view, and unbind sets it back to null.
 */
package com.velnoza.read.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

/**
 * Binds the fragment container from the layout. The one-argument constructor looks it up in the
 * window's decor view.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when the source has no R.id.container or that view is not a
    // QMUIWindowInsetLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", QMUIWindowInsetLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared below, so a second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
