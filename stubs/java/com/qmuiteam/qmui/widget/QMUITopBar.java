/*
 * Stands in for the QMUI library's QMUITopBar: a small replacement written from the app's calls.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * A bar (48dp unless its height is fixed) with a centred title, buttons added from the left and
 * views added from the right, and an optional divider line at the bottom.
 */
public class QMUITopBar extends RelativeLayout {

    private TextView mTitleView;
    private View mCenterView;
    private int mLastLeftId = 0;
    private int mLastRightId = 0;
    private boolean mDividerEnabled = true;
    private final Paint mDividerPaint = new Paint();

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The AttributeSet reaches only RelativeLayout here, so XML attributes of the top bar
        // itself have no effect; the QMUI top bar reads its own styled attributes, such as its
        // height, title size and colour and divider colour, while this stub fixes them in code.
        mDividerPaint.setColor(0xFFDEDEDE);
    }

    public TextView setTitle(CharSequence title) {
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            mTitleView.setSingleLine();
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mTitleView.setGravity(Gravity.CENTER);
            // The title size and colour are fixed here, where QMUI takes them from the top bar's
            // theme attributes.
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mTitleView.setTextColor(0xFF333333);
            mTitleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 2 * dp(96));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(mTitleView, lp);
        }
        // An unchanged title asks for no new layout: callers set it from layout-time listeners.
        if (!TextUtils.equals(mTitleView.getText(), title)) {
            mTitleView.setText(title);
        }
        return mTitleView;
    }

    public void setBackgroundDividerEnabled(boolean enabled) {
        mDividerEnabled = enabled;
        invalidate();
    }

    public QMUIAlphaImageButton addLeftImageButton(int drawableRes, int id) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setId(id);
        button.setImageResource(drawableRes);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams lp = new LayoutParams(dp(48), LayoutParams.MATCH_PARENT);
        if (mLastLeftId == 0) {
            lp.addRule(ALIGN_PARENT_LEFT);
        } else {
            lp.addRule(RIGHT_OF, mLastLeftId);
        }
        lp.addRule(CENTER_VERTICAL);
        addView(button, lp);
        mLastLeftId = id;
        return button;
    }

    public void addRightView(View view, int id, LayoutParams lp) {
        view.setId(id);
        if (mLastRightId == 0) {
            lp.addRule(ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(LEFT_OF, mLastRightId);
        }
        lp.addRule(CENTER_VERTICAL);
        addView(view, lp);
        mLastRightId = id;
    }

    public Button addRightTextButton(int stringRes, int id) {
        Button button = new Button(getContext());
        button.setText(stringRes);
        button.setAllCaps(false);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setPadding(dp(12), 0, dp(12), 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(0xFF333333);
        addRightView(button, id, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    /** Puts the view in the middle, filling the space between the left and right buttons. */
    public void setCenterMathView(View view) {
        if (mCenterView != null) {
            removeView(mCenterView);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (mLastLeftId != 0) {
            lp.addRule(RIGHT_OF, mLastLeftId);
        }
        if (mLastRightId != 0) {
            lp.addRule(LEFT_OF, mLastRightId);
        }
        addView(view, lp);
        mCenterView = view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height that is not exact always becomes 48dp in this stub; QMUI takes the bar height
        // from its theme attribute instead.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDividerEnabled) {
            canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), mDividerPaint);
        }
    }

    private int dp(int dp) {
        return QMUIDisplayHelper.dp2px(getContext(), dp);
    }
}
