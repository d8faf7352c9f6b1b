/*
 * Binds an IMianView and context to BasePresenter and defines no requests of its own.
 */
package com.velnoza.read.ui.present;

import android.content.Context;

import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.IMianView;

public class MainPresent extends BasePresenter<IMianView> {
    public MainPresent(Context context, IMianView iView) {
        super(context, iView);
    }

}
