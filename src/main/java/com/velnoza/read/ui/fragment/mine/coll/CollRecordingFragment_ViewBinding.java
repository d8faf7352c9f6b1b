/*
 * Fills the liked recordings fragment's three view fields from its layout and clears them on
 * unbind; the fragment may use them only between the two calls.
 */
package com.velnoza.read.ui.fragment.mine.coll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;
import com.velnoza.read.widget.AppEmptyView;
import com.velnoza.read.widget.LMRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the liked recordings list, its empty view and refresh layout.
 */
public class CollRecordingFragment_ViewBinding implements Unbinder {
  private CollRecordingFragment target;

  @UiThread
  public CollRecordingFragment_ViewBinding(CollRecordingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or is not of the given type; the string
    // names the field in that message.
    target.lmrecy = Utils.findRequiredViewAsType(source, R.id.lmrecy, "field 'lmrecy'", LMRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", AppEmptyView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartfresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollRecordingFragment target = this.target;
    // A null target means unbind already ran, and calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lmrecy = null;
    target.emptyView = null;
    target.smartRefreshLayout = null;
  }
}
