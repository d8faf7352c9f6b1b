/*
 * Stands in for the QMUI library's QMUIBottomSheet: a small replacement written from the app's
 * calls.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog across the full width at the bottom of the screen.
 */
public class QMUIBottomSheet extends AppCompatDialog {

    public QMUIBottomSheet(Context context) {
        super(context, R.style.QMUI_Dialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // The library's sheet slides its content up from the bottom when shown and back down
            // when dismissed; this one only pins a white, full-width window to the bottom, with no
            // animation.
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** A sheet listing text rows (with an optional icon); a click reports the row and its tag. */
    public static class BottomListSheetBuilder {

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }

        private final Context mContext;
        private final List<Integer> mIcons = new ArrayList<>();
        private final List<String> mTexts = new ArrayList<>();
        private final List<String> mTags = new ArrayList<>();
        private OnSheetItemClickListener mListener;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        public BottomListSheetBuilder addItem(String text, String tag) {
            return addItem(0, text, tag);
        }

        public BottomListSheetBuilder addItem(int iconRes, String text, String tag) {
            mIcons.add(iconRes);
            mTexts.add(text);
            mTags.add(tag);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(mContext);
            // The library lists the items in a scrolling ListView; these rows sit in a plain
            // LinearLayout, so rows past the screen's height cannot be reached.
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            int rowHeight = QMUIDisplayHelper.dp2px(mContext, 56);
            int pad = QMUIDisplayHelper.dp2px(mContext, 24);
            for (int i = 0; i < mTexts.size(); i++) {
                if (i > 0) {
                    View divider = new View(mContext);
                    divider.setBackgroundColor(0xFFEEEEEE);
                    list.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                }
                TextView row = new TextView(mContext);
                row.setGravity(Gravity.CENTER);
                row.setPadding(pad, 0, pad, 0);
                row.setText(mTexts.get(i));
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setTextColor(0xFF333333);
                row.setCompoundDrawablesWithIntrinsicBounds(mIcons.get(i), 0, 0, 0);
                final int position = i;
                final String tag = mTags.get(i);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(sheet, v, position, tag);
                        }
                    }
                });
                list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
            }
            sheet.setContentView(list);
            return sheet;
        }
    }
}
