/*
 * Stands in for the QMUI library's QMUIRadiusImageView: a small replacement written from the
 * app's calls.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qmuiteam.qmui.R;

/**
 * An ImageView clipped to a circle (qmui_is_circle) or to rounded corners (qmui_corner_radius).
 */
public class QMUIRadiusImageView extends ImageView {

    private final boolean mIsCircle;
    private final int mCornerRadius;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public QMUIRadiusImageView(Context context) {
        this(context, null);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only qmui_is_circle and qmui_corner_radius are read here; the QMUI view also reads
        // border and selected-state attributes such as qmui_border_width and qmui_border_color,
        // which have no effect in this stub.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUIRadiusImageView, defStyleAttr, 0);
        mIsCircle = a.getBoolean(R.styleable.QMUIRadiusImageView_qmui_is_circle, false);
        mCornerRadius = a.getDimensionPixelSize(R.styleable.QMUIRadiusImageView_qmui_corner_radius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mIsCircle && mCornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        if (mIsCircle) {
            mPath.addCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2, Path.Direction.CW);
        } else {
            mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
