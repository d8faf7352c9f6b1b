/*
 * Stands in for the QMUI library's QMUITipDialog: a small replacement written from the app's calls.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUILoadingView;

/**
 * A small dark box in the middle of the screen with a loading mark and a word.
 */
public class QMUITipDialog extends QMUIDialog {

    public QMUITipDialog(Context context) {
        super(context, R.style.QMUI_Dialog);
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;

        private final Context mContext;
        private int mIconType;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            dialog.setCanceledOnTouchOutside(false);
            int pad = QMUIDisplayHelper.dp2px(mContext, 20);
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setMinimumWidth(QMUIDisplayHelper.dp2px(mContext, 120));
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xE6000000);
            bg.setCornerRadius(QMUIDisplayHelper.dp2px(mContext, 12));
            box.setBackground(bg);
            // Any icon type other than ICON_TYPE_LOADING adds no icon here, unlike the QMUI
            // builder, which also draws success, fail and info marks for its other icon types.
            if (mIconType == ICON_TYPE_LOADING) {
                box.addView(new QMUILoadingView(mContext, QMUIDisplayHelper.dp2px(mContext, 32), Color.WHITE));
            }
            if (!TextUtils.isEmpty(mTipWord)) {
                TextView word = new TextView(mContext);
                word.setText(mTipWord);
                word.setTextColor(Color.WHITE);
                word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                word.setPadding(0, mIconType == ICON_TYPE_LOADING ? pad / 2 : 0, 0, 0);
                box.addView(word);
            }
            FrameLayout frame = new FrameLayout(mContext);
            frame.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            dialog.setContentView(frame);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
