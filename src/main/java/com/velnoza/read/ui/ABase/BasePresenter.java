/*
 * Base presenter holding the context and the view it drives; init asks the view to set itself up
 * and then wire its clicks.
 */
package com.velnoza.read.ui.ABase;

import android.content.Context;
import android.widget.Toast;

public abstract class BasePresenter<T extends IBaseView> {


    private Toast toast;

    protected T iView;

    protected Context context;


    public BasePresenter(Context mContext, T view) {
        this.context = mContext;
        this.iView = view;
    }

    public void init() {
        iView.initView();
        iView.initClick();
    }




    /**
     * toast请求
     */
    protected void showShortToast(String msg) {
        // One Toast is reused, so a new message replaces the text instead of queuing another
        // toast.
        if (toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }


    public void release() {
        if (context != null) {
            context = null;
        }
    }
}
