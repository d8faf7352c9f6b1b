/*
 * Stands in for the QMUI library's QMUIDialogAction: a small replacement written from the app's
 * calls.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * One button of a QMUIDialog: optional icon, text, kind (negative ones are red) and listener.
 */
public class QMUIDialogAction {

    public static final int ACTION_PROP_POSITIVE = 0;
    public static final int ACTION_PROP_NEUTRAL = 1;
    public static final int ACTION_PROP_NEGATIVE = 2;

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    private final int mIconRes;
    private final CharSequence mText;
    private final int mProp;
    private final ActionListener mListener;

    QMUIDialogAction(int iconRes, CharSequence text, int prop, ActionListener listener) {
        mIconRes = iconRes;
        mText = text;
        mProp = prop;
        mListener = listener;
    }

    /** The button view; a click calls the listener with the dialog and this action's index. */
    View buildActionView(final QMUIDialog dialog, final int index) {
        Context context = dialog.getContext();
        TextView button = new QMUIAlphaTextView(context);
        int padding = QMUIDisplayHelper.dp2px(context, 14);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setMinHeight(QMUIDisplayHelper.dp2px(context, 40));
        button.setGravity(Gravity.CENTER);
        button.setText(mText);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(mProp == ACTION_PROP_NEGATIVE ? 0xFFFA3A3A : 0xFF333333);
        if (mIconRes != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(mIconRes, 0, 0, 0);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(dialog, index);
                }
            }
        });
        return button;
    }
}
