/*
 * Connects the views of a MineRecordingPlayFragment layout to the fragment's fields, and later
 * releases them. The constructor looks up each view by resource id in the given root and assigns
 * it, cast to its expected type, to the matching field. unbind clears the same fields. The two
 * calls form a pair: construct once when the view tree exists, and unbind once when it goes away,
 * because a second unbind throws.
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

public class MineRecordingPlayFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private MineRecordingPlayFragment target;

  @UiThread
  public MineRecordingPlayFragment_ViewBinding(MineRecordingPlayFragment target, View source) {
    this.target = target;

    // Every lookup is required. If the id is missing from source, or the view is not of the given
    // class, Butter Knife throws, and the quoted text names the field in that error. The order of
    // the lookups does not change the result.
    target.authorLin = Utils.findRequiredViewAsType(source, R.id.author_lin, "field 'authorLin'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", QMUIAlphaImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.readContent = Utils.findRequiredViewAsType(source, R.id.read_content, "field 'readContent'", RecyclerView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.bottomSeekProgress = Utils.findRequiredViewAsType(source, R.id.bottom_seek_progress, "field 'bottomSeekProgress'", SeekBar.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.seekLin = Utils.findRequiredViewAsType(source, R.id.seek_lin, "field 'seekLin'", LinearLayout.class);
    target.startRecording = Utils.findRequiredViewAsType(source, R.id.start_recording, "field 'startRecording'", QMUIAlphaImageButton.class);
    target.shareLin = Utils.findRequiredViewAsType(source, R.id.share_lin, "field 'shareLin'", QMUIAlphaImageButton.class);
    target.repeatLin = Utils.findRequiredViewAsType(source, R.id.repeat_lin, "field 'repeatLin'", QMUIAlphaImageButton.class);
    target.loveLin = Utils.findRequiredViewAsType(source, R.id.love_lin, "field 'loveLin'", QMUIAlphaImageButton.class);
    target.releaseLin = Utils.findRequiredViewAsType(source, R.id.release_lin, "field 'releaseLin'", QMUIAlphaImageButton.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textSize'", QMUIAlphaImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRecordingPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding holds no fragment afterwards. A
    // later call then finds null above and throws instead of clearing the fields twice.
    this.target = null;

    target.authorLin = null;
    target.back = null;
    target.title = null;
    target.author = null;
    target.readContent = null;
    target.startTime = null;
    target.bottomSeekProgress = null;
    target.endTime = null;
    target.seekLin = null;
    target.startRecording = null;
    target.shareLin = null;
    target.repeatLin = null;
    target.loveLin = null;
    target.releaseLin = null;
    // Once this runs, every bound field of the fragment is null, so code that still touches these
    // views after unbind fails.
    target.textSize = null;
  }
}
