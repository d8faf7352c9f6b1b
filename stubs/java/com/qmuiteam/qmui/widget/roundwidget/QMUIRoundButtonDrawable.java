/*
 * Stands in for the QMUI library's QMUIRoundButtonDrawable: a small replacement written from the
 * app's calls.
 */
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/**
 * A rounded rectangle whose fill and border follow colour state lists; without a fixed radius the
 * corners are half the height (a pill).
 */
public class QMUIRoundButtonDrawable extends GradientDrawable {

    private ColorStateList mBgColors;
    private ColorStateList mStrokeColors;
    private int mStrokeWidth;
    private boolean mRadiusAdjustBounds = true;

    public void setBgData(ColorStateList colors) {
        mBgColors = colors;
        setColor(colorFor(mBgColors));
    }

    public void setStrokeData(int width, ColorStateList colors) {
        mStrokeWidth = width;
        mStrokeColors = colors;
        setStroke(mStrokeWidth, colorFor(mStrokeColors));
    }

    /** A fixed corner radius; stops the half-height rounding. */
    void setFixedRadius(int radius) {
        mRadiusAdjustBounds = false;
        setCornerRadius(radius);
    }

    private int colorFor(ColorStateList colors) {
        return colors == null ? 0 : colors.getColorForState(getState(), colors.getDefaultColor());
    }

    @Override
    public boolean isStateful() {
        return (mBgColors != null && mBgColors.isStateful())
                || (mStrokeColors != null && mStrokeColors.isStateful()) || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean changed = super.onStateChange(state);
        if (mBgColors != null) {
            setColor(colorFor(mBgColors));
            changed = true;
        }
        if (mStrokeColors != null) {
            setStroke(mStrokeWidth, colorFor(mStrokeColors));
            changed = true;
        }
        return changed;
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        if (mRadiusAdjustBounds) {
            setCornerRadius(Math.min(r.width(), r.height()) / 2f);
        }
    }
}
