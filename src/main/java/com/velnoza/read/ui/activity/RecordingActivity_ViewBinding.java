/*
 * Binds RecordingActivity's backdrop ImageView from a view tree and clears it again on unbind. The
 * one-argument constructor searches the activity's decor view.
 */
package com.velnoza.read.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;

public class RecordingActivity_ViewBinding implements Unbinder {
  private RecordingActivity target;

  @UiThread
  public RecordingActivity_ViewBinding(RecordingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordingActivity_ViewBinding(RecordingActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from source or is not an ImageView.
    target.backgourd = Utils.findRequiredViewAsType(source, R.id.backgourd, "field 'backgourd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingActivity target = this.target;
    // unbind works only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgourd = null;
  }
}
