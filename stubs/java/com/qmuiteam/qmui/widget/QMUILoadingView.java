/*
 * Stands in for the QMUI library's QMUILoadingView: a small replacement written from the app's
 * calls.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * A ring of twelve fading spokes that turns one step per frame while it is drawn (32dp by default).
 */
public class QMUILoadingView extends View {

    private static final int LINES = 12;
    private static final int STEP_MS = 83;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSize;
    private int mColor = 0xFF999999;

    public QMUILoadingView(Context context) {
        this(context, null);
    }

    public QMUILoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUILoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSize = QMUIDisplayHelper.dp2px(context, 32);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public QMUILoadingView(Context context, int size, int color) {
        this(context);
        mSize = size;
        mColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mSize, widthMeasureSpec), resolveSize(mSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        mPaint.setStrokeWidth(r / 6);
        int step = (int) ((SystemClock.uptimeMillis() / STEP_MS) % LINES);
        int save = canvas.save();
        canvas.rotate(step * 360f / LINES, cx, cy);
        for (int i = 0; i < LINES; i++) {
            mPaint.setColor(mColor);
            mPaint.setAlpha(255 * (i + 1) / LINES);
            canvas.drawLine(cx, cy - r / 2, cx, cy - r + r / 12, mPaint);
            canvas.rotate(360f / LINES, cx, cy);
        }
        canvas.restoreToCount(save);
        // Only reschedules while it is actually drawn (visible and attached).
        postInvalidateDelayed(STEP_MS);
    }
}
