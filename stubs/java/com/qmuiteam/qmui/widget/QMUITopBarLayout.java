/*
 * Stands in for the QMUI library's QMUITopBarLayout: a small replacement written from the app's
 * calls.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 * A frame holding one QMUITopBar; its calls go to that bar.
 */
public class QMUITopBarLayout extends FrameLayout {

    private final QMUITopBar mTopBar;

    public QMUITopBarLayout(Context context) {
        this(context, null);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The library reads topbar styling from attrs and gives the bar the theme's topbar height;
        // here attrs go only to FrameLayout and the bar fills the frame.
        mTopBar = new QMUITopBar(context);
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView setTitle(CharSequence title) {
        return mTopBar.setTitle(title);
    }

    public void setBackgroundDividerEnabled(boolean enabled) {
        mTopBar.setBackgroundDividerEnabled(enabled);
    }

    public QMUIAlphaImageButton addLeftImageButton(int drawableRes, int id) {
        return mTopBar.addLeftImageButton(drawableRes, id);
    }

    public void addRightView(View view, int id, RelativeLayout.LayoutParams lp) {
        mTopBar.addRightView(view, id, lp);
    }

    public Button addRightTextButton(int stringRes, int id) {
        return mTopBar.addRightTextButton(stringRes, id);
    }

    public void setCenterMathView(View view) {
        mTopBar.setCenterMathView(view);
    }
}
