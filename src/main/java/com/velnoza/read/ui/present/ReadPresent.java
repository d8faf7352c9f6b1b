/*
 * Loads the home data for IReadView, but only as a signal: on success the payload is ignored and
 * initNetDate() is called with no arguments, and on failure initNetError is called.
 */
package com.velnoza.read.ui.present;

import android.content.Context;

import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.IReadView;
import com.velnoza.read.utils.NetStatusUtils;

public class ReadPresent extends BasePresenter<IReadView> {

    public ReadPresent(Context context, IReadView iView) {
        super(context, iView);
    }

    public void first() {
        // When offline, first does nothing at all, with no toast and no view callback, unlike the
        // other presenters.
        if (NetStatusUtils.isConnected(context)) {
            // The listener is raw, so onSuccess receives a plain Object; getHome is called with 0.
            HttpManager.getInstance().getHome(new HttpSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onSuccess(Object o) {
                    iView.initNetDate();
                }

                @Override
                public void onError(String message) {
                    iView.initNetError();
                }
            }), 0);
        }
    }

}
