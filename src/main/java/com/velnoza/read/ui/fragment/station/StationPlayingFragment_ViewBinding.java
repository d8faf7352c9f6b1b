/*
 * Connects each view field of StationPlayingFragment to its view in the inflated layout, and
 * clears those fields again when unbound. The constructor looks up every id in the given source
 * view and assigns the result to the matching field of the target; unbind then nulls the same
 * fields and drops the target, so the fragment holds no views afterwards.
 */
package com.velnoza.read.ui.fragment.station;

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
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class StationPlayingFragment_ViewBinding implements Unbinder {
  private StationPlayingFragment target;

  @UiThread
  public StationPlayingFragment_ViewBinding(StationPlayingFragment target, View source) {
    this.target = target;

    // Each lookup fails at once when the id is missing or the view has another type; the quoted
    // text names the field in that error.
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
    target.recording = Utils.findRequiredViewAsType(source, R.id.recording, "field 'recording'", QMUIAlphaImageButton.class);
    target.loop = Utils.findRequiredViewAsType(source, R.id.loop, "field 'loop'", QMUIAlphaImageButton.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", QMUIAlphaImageButton.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textSize'", QMUIAlphaImageButton.class);
    target.backgourd = Utils.findRequiredViewAsType(source, R.id.backgourd, "field 'backgourd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationPlayingFragment target = this.target;
    // A second unbind throws, since the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views so they can be collected after the layout is gone.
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
    target.loop = null;
    target.next = null;
    target.textSize = null;
    target.backgourd = null;
  }
}
