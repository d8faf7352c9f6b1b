/*
 * Shows short centred toasts through one shared Toast with a custom layout. The Toast is built on
 * first use and reused afterwards, so a new message replaces the text of the last one instead of
 * stacking another toast.
 */
package com.velnoza.read.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnoza.read.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class ToastUtils {

    private static Toast mToast;

    @SuppressLint("ShowToast")
    public static void make(Context context, String text) {
        if (mToast == null) {
            context = context.getApplicationContext();
            View view = LayoutInflater.from(context).inflate(R.layout.default_toast, null);
            // Fixes the toast box at 240 by 107 dp, converted to pixels for the current screen.
            int width = QMUIDisplayHelper.dp2px(context, 240);
            int height = QMUIDisplayHelper.dp2px(context, 107);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            view.setLayoutParams(layoutParams);
            TextView tv_text = view.findViewById(R.id.text);
            tv_text.setText(text);
            // Built with the application context, so this static field keeps no activity.
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setView(view);
        } else {
            // Reuse path: only the text changes; duration, gravity and size stay as set when the
            // toast was first built.
            View view = mToast.getView();
            TextView tv_text = view.findViewById(R.id.text);
            tv_text.setText(text);
        }
        mToast.show();
    }
}
