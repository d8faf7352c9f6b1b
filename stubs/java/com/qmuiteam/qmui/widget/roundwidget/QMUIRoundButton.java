/*
 * Stands in for the QMUI library's QMUIRoundButton: a small replacement written from the app's
 * calls.
 */
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.qmuiteam.qmui.R;

/**
 * A Button whose background is a QMUIRoundButtonDrawable built from qmui_backgroundColor,
 * qmui_borderColor, qmui_borderWidth and qmui_radius (half the height when not given).
 */
public class QMUIRoundButton extends Button {

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUIRoundButton, defStyleAttr, 0);
        ColorStateList bg = a.getColorStateList(R.styleable.QMUIRoundButton_qmui_backgroundColor);
        ColorStateList border = a.getColorStateList(R.styleable.QMUIRoundButton_qmui_borderColor);
        int borderWidth = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_borderWidth, 0);
        int radius = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radius, -1);
        a.recycle();

        QMUIRoundButtonDrawable drawable = new QMUIRoundButtonDrawable();
        drawable.setBgData(bg);
        drawable.setStrokeData(borderWidth, border);
        if (radius >= 0) {
            drawable.setFixedRadius(radius);
        }
        setBackground(drawable);
        // buttonStyle's vertical padding belongs to the replaced background and would cut the label
        setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
    }
}
