/*
 * Binds twenty-one views of a RecordingFragment layout into its fields, and releases them again.
 * The constructor finds each view in source by resource id and casts it to the field's declared
 * class. unbind nulls every one of those fields after dropping its own reference to the fragment.
 * The pair is meant to run once per view tree: bind when the view exists, then unbind once when it
 * is destroyed.
 */
package com.velnoza.read.ui.fragment.recording;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;
import com.velnoza.read.widget.LMRecyclerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class RecordingFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it. A null value marks a binding that was already
   * released, and another unbind then throws.
   */
  private RecordingFragment target;

  @UiThread
  public RecordingFragment_ViewBinding(RecordingFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes Butter Knife throw,
    // and the quoted text names the field in that error.
    target.authorLin = Utils.findRequiredViewAsType(source, R.id.author_lin, "field 'authorLin'", LinearLayout.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.readContent = Utils.findRequiredViewAsType(source, R.id.read_content, "field 'readContent'", RecyclerView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.bottomSeekProgress = Utils.findRequiredViewAsType(source, R.id.bottom_seek_progress, "field 'bottomSeekProgress'", SeekBar.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.seekLin = Utils.findRequiredViewAsType(source, R.id.seek_lin, "field 'seekLin'", LinearLayout.class);
    target.startRecording = Utils.findRequiredViewAsType(source, R.id.start_recording, "field 'startRecording'", QMUIAlphaImageButton.class);
    target.recordingStatus = Utils.findRequiredViewAsType(source, R.id.recording_status, "field 'recordingStatus'", ImageView.class);
    // The class passed here must match the field's declared type: a radius image view for userLin,
    // a round button for recordingTime and the project's LMRecyclerView for recycle.
    target.userLin = Utils.findRequiredViewAsType(source, R.id.user_lin, "field 'userLin'", QMUIRadiusImageView.class);
    target.backLin = Utils.findRequiredViewAsType(source, R.id.back_lin, "field 'backLin'", QMUIAlphaImageButton.class);
    target.repeatLin = Utils.findRequiredViewAsType(source, R.id.repeat_lin, "field 'repeatLin'", QMUIAlphaImageButton.class);
    target.saveLin = Utils.findRequiredViewAsType(source, R.id.save_lin, "field 'saveLin'", QMUIAlphaImageButton.class);
    target.recordingTime = Utils.findRequiredViewAsType(source, R.id.recording_time, "field 'recordingTime'", QMUIRoundButton.class);
    target.scrollClose = Utils.findRequiredViewAsType(source, R.id.scroll_close, "field 'scrollClose'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LMRecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", QMUIAlphaImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.openVd = Utils.findRequiredViewAsType(source, R.id.open_vd, "field 'openVd'", TextView.class);
    // The field name and the resource id differ here, so renaming either one means updating this
    // line and the matching line in unbind.
    target.emptyDetail = Utils.findRequiredViewAsType(source, R.id.empty_view_detail, "field 'emptyDetail'", TextView.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textSize'", QMUIAlphaImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields leaves this binding holding nothing, so a
    // repeated call fails at the check above.
    this.target = null;

    target.authorLin = null;
    target.author = null;
    target.readContent = null;
    target.startTime = null;
    target.bottomSeekProgress = null;
    target.endTime = null;
    target.seekLin = null;
    target.startRecording = null;
    target.recordingStatus = null;
    target.userLin = null;
    target.backLin = null;
    target.repeatLin = null;
    target.saveLin = null;
    target.recordingTime = null;
    target.scrollClose = null;
    target.recycle = null;
    target.back = null;
    target.title = null;
    target.openVd = null;
    target.emptyDetail = null;
    target.textSize = null;
  }
}
