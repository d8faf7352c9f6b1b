/*
 * Binds the fourteen views of a PlayingFragment layout into its fields, and releases them again.
 * The constructor resolves each view from source by resource id with a required, typed lookup.
 * That lookup fails with an error naming the field if the view is absent or of another type.
 * unbind nulls the same fields so the fragment keeps no views after its view tree is gone.
 * Construct once per view tree, and unbind once.
 */
package com.velnoza.read.ui.fragment.recording;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class PlayingFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it. A null value marks a binding that was already
   * released.
   */
  private PlayingFragment target;

  @UiThread
  public PlayingFragment_ViewBinding(PlayingFragment target, View source) {
    this.target = target;

    target.authorLin = Utils.findRequiredViewAsType(source, R.id.author_lin, "field 'authorLin'", LinearLayout.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.readContent = Utils.findRequiredViewAsType(source, R.id.read_content, "field 'readContent'", RecyclerView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.bottomSeekProgress = Utils.findRequiredViewAsType(source, R.id.bottom_seek_progress, "field 'bottomSeekProgress'", SeekBar.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.seekLin = Utils.findRequiredViewAsType(source, R.id.seek_lin, "field 'seekLin'", LinearLayout.class);
    target.startRecording = Utils.findRequiredViewAsType(source, R.id.start_recording, "field 'startRecording'", QMUIAlphaImageButton.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", QMUIAlphaImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // PlayingFragment sets click listeners on these buttons in initClick without null checks, so
    // their ids must exist in the layout.
    target.recording = Utils.findRequiredViewAsType(source, R.id.recording, "field 'recording'", QMUIAlphaImageButton.class);
    target.shareLin = Utils.findRequiredViewAsType(source, R.id.share_lin, "field 'shareLin'", QMUIAlphaImageButton.class);
    target.likeLin = Utils.findRequiredViewAsType(source, R.id.like_lin, "field 'likeLin'", QMUIAlphaImageButton.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textSize'", QMUIAlphaImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind throws instead of quietly running again.
    this.target = null;

    target.authorLin = null;
    target.author = null;
    target.readContent = null;
    target.startTime = null;
    target.bottomSeekProgress = null;
    target.endTime = null;
    target.seekLin = null;
    target.startRecording = null;
    target.back = null;
    target.title = null;
    target.recording = null;
    target.shareLin = null;
    target.likeLin = null;
    target.textSize = null;
  }
}
