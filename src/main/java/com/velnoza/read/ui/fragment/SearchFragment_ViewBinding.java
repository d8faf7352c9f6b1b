/*
 * Binds the SearchFragment views in ButterKnife style. The constructor looks up each id in the
 * source view, checks its type and writes it straight into the fragment's fields, which are
 * package-private so this class can reach them. unbind clears those fields and drops the target.
 */
package com.velnoza.read.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.velnoza.read.R;
import com.velnoza.read.widget.LMRecyclerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type. The
        // quoted field name is used in that error message.
        target.searchEidt = Utils.findRequiredViewAsType(source, R.id.search_eidt, "field 'searchEidt'", EditText.class);
        target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", QMUIRoundButton.class);
        target.noResout = Utils.findRequiredViewAsType(source, R.id.no_resout, "field 'noResout'", LinearLayout.class);
        target.bgaflowlayout = Utils.findRequiredViewAsType(source, R.id.bgaflowlayout, "field 'bgaflowlayout'", BGAFlowLayout.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LMRecyclerView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
        target.searchLint = Utils.findRequiredViewAsType(source, R.id.search_lint, "field 'searchLint'", LinearLayout.class);
        target.recycleRt = Utils.findRequiredViewAsType(source, R.id.recycler_result, "field 'recycleRt'", LMRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // A second call to unbind throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset to null here, so the fragment keeps no views
        // after unbinding.
        target.searchEidt = null;
        target.upload = null;
        target.noResout = null;
        target.bgaflowlayout = null;
        target.recycle = null;
        target.topbar = null;
        target.clear = null;
        target.searchLint = null;
        target.recycleRt = null;
    }
}
