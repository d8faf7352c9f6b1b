package com.velnoza.read.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.velnoza.read.R;

/**
 * Check mark drawn with the same icons as the list rows: success when checked, ellipse when not.
 * It does not toggle itself; the owner decides in its click listener.
 */
public class CheckBoxWight extends AppCompatImageView {

    private boolean isCheck = false;

    public CheckBoxWight(Context context) {
        this(context, null);
    }

    public CheckBoxWight(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxWight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.mipmap.ellipse);
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
        setImageResource(check ? R.mipmap.success : R.mipmap.ellipse);
    }
}
