/*
 * Stands in for the QMUI library's QMUIDialog: a small replacement written from the app's calls.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog built by MessageDialogBuilder (title, message, a row of actions) or by
 * CustomDialogBuilder (a layout of the app's).
 */
public class QMUIDialog extends AppCompatDialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class MessageDialogBuilder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private final List<QMUIDialogAction> mActions = new ArrayList<>();

        public MessageDialogBuilder(Context context) {
            mContext = context;
        }

        public MessageDialogBuilder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public MessageDialogBuilder addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            return addAction(0, text, QMUIDialogAction.ACTION_PROP_NEUTRAL, listener);
        }

        public MessageDialogBuilder addAction(int stringRes, QMUIDialogAction.ActionListener listener) {
            return addAction(mContext.getString(stringRes), listener);
        }

        public MessageDialogBuilder addAction(int iconRes, CharSequence text, int prop, QMUIDialogAction.ActionListener listener) {
            mActions.add(new QMUIDialogAction(iconRes, text, prop, listener));
            return this;
        }

        public QMUIDialog create() {
            return create(R.style.QMUI_Dialog);
        }

        public QMUIDialog create(int style) {
            QMUIDialog dialog = new QMUIDialog(mContext, style);
            int pad = QMUIDisplayHelper.dp2px(mContext, 20);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = text(mTitle, 17, 0xFF333333);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPadding(0, 0, 0, pad / 2);
                root.addView(title);
            }
            if (!TextUtils.isEmpty(mMessage)) {
                // The library puts the message in a scroll view that caps its height; here it is a
                // plain TextView, so a long message does not scroll.
                root.addView(text(mMessage, 15, 0xFF666666));
            }
            LinearLayout actions = new LinearLayout(mContext);
            actions.setGravity(Gravity.END);
            actions.setPadding(0, pad / 2, 0, 0);
            for (int i = 0; i < mActions.size(); i++) {
                actions.addView(mActions.get(i).buildActionView(dialog, i));
            }
            root.addView(actions, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(root);
            return dialog;
        }

        private TextView text(CharSequence text, int sp, int color) {
            TextView view = new TextView(mContext);
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            return view;
        }
    }

    public static class CustomDialogBuilder {
        private final Context mContext;
        private int mLayoutResId;

        public CustomDialogBuilder(Context context) {
            mContext = context;
        }

        public CustomDialogBuilder setLayout(int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        /** The layout is set here, so findViewById works on the returned dialog at once. */
        public QMUIDialog create() {
            QMUIDialog dialog = new QMUIDialog(mContext, R.style.QMUI_Dialog);
            // The library places the custom layout between the builder's title and its action row;
            // here the layout alone becomes the dialog's content view.
            dialog.setContentView(mLayoutResId);
            return dialog;
        }
    }
}
