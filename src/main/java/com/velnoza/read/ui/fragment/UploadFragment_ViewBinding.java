/*
 * Binds UploadFragment's five view fields by looking up their ids in the given root view, and
 * unbind clears those fields again. findRequiredViewAsType throws when an id is missing or the
 * view has a different type. The error message names the field, which makes a layout mismatch
 * visible at bind time.
 */
package com.velnoza.read.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class UploadFragment_ViewBinding implements Unbinder {
  private UploadFragment target;

  @UiThread
  public UploadFragment_ViewBinding(UploadFragment target, View source) {
    this.target = target;

    target.uploadTitleInput = Utils.findRequiredViewAsType(source, R.id.upload_title_input, "field 'uploadTitleInput'", EditText.class);
    target.uploadAuthorInput = Utils.findRequiredViewAsType(source, R.id.upload_author_input, "field 'uploadAuthorInput'", EditText.class);
    target.uploadContentInput = Utils.findRequiredViewAsType(source, R.id.upload_content_input, "field 'uploadContentInput'", EditText.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", QMUIRoundButton.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  /**
   * The target is nulled before the fields are cleared. A second call therefore throws
   * IllegalStateException instead of clearing the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    UploadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the fragment outlive its view without holding on to the
    // destroyed widgets.
    target.uploadTitleInput = null;
    target.uploadAuthorInput = null;
    target.uploadContentInput = null;
    target.upload = null;
    target.topbar = null;
  }
}
