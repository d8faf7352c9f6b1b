/*
 * Looks up seven views by resource id inside the given root view and stores each in a field of the
 * target fragment; unbind later sets those fields back to null. The constructor runs once the
 * fragment's layout is inflated, and unbind must run at most once after it.
 */
package com.velnoza.read.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoza.read.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineSetFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null means the bindings are already cleared.
     */
    private MineSetFragment target;

    @UiThread
    public MineSetFragment_ViewBinding(MineSetFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type, and the quoted field name goes
        // into the message.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        target.bingWechat = Utils.findRequiredViewAsType(source, R.id.bing_wechat, "field 'bingWechat'", QMUIAlphaLinearLayout.class);
        target.changePd = Utils.findRequiredViewAsType(source, R.id.change_pd, "field 'changePd'", QMUIAlphaLinearLayout.class);
        target.netTip = Utils.findRequiredViewAsType(source, R.id.net_tip, "field 'netTip'", CheckBox.class);
        target.questionTip = Utils.findRequiredViewAsType(source, R.id.question_tip, "field 'questionTip'", QMUIAlphaLinearLayout.class);
        target.loginOut = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'loginOut'", QMUIAlphaLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineSetFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views that belong to a destroyed
        // layout.
        target.topbar = null;
        target.arrow = null;
        target.bingWechat = null;
        target.changePd = null;
        target.netTip = null;
        target.questionTip = null;
        target.loginOut = null;
    }
}
