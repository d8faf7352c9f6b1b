/*
 * Binds and releases the view fields of RadioStationFragment for ButterKnife. The constructor
 * finds each @BindView id in the inflated root view and assigns it to the matching field, and
 * unbind clears the same fields. The thirteen fields bound here are the thirteen @BindView fields
 * of the fragment, so adding, removing or retyping a bound view has to be matched in both places.
 */
package com.velnoza.read.ui.fragment.station;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;
import com.velnoza.read.widget.AppEmptyView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RadioStationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; set to null by unbind, which marks this binding as already
   * released.
   */
  private RadioStationFragment target;

  @UiThread
  public RadioStationFragment_ViewBinding(RadioStationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the given class; the quoted field name is used in that error message.
    target.personImage = Utils.findRequiredViewAsType(source, R.id.person_image, "field 'personImage'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", QMUIAppBarLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.collapsingTopbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_topbar_layout, "field 'collapsingTopbarLayout'", QMUICollapsingTopBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lmrecy, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartfresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", AppEmptyView.class);
    target.totalSong = Utils.findRequiredViewAsType(source, R.id.total_song, "field 'totalSong'", TextView.class);
    target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", QMUIAlphaImageButton.class);
    target.radioTitle = Utils.findRequiredViewAsType(source, R.id.radio_title, "field 'radioTitle'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constrain, "field 'constraintLayout'", ConstraintLayout.class);
    target.nums = Utils.findRequiredViewAsType(source, R.id.nums, "field 'nums'", TextView.class);
    target.allPlay = Utils.findRequiredViewAsType(source, R.id.all_play, "field 'allPlay'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioStationFragment target = this.target;
    // target is cleared before the fields, so a second call to unbind throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so the fragment does not
    // keep a destroyed view hierarchy alive.
    target.personImage = null;
    target.appBarLayout = null;
    target.topbar = null;
    target.collapsingTopbarLayout = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.emptyView = null;
    target.totalSong = null;
    target.returntop = null;
    target.radioTitle = null;
    target.constraintLayout = null;
    target.nums = null;
    target.allPlay = null;
  }
}
