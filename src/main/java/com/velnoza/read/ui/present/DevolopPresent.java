/*
 * Fetches either the full discover page or a single further page of recordings for the logged-in
 * member. Both methods check connectivity first and report to different view callbacks:
 * devolopModule for the full page and recordingListModule for later pages.
 */
package com.velnoza.read.ui.present;

import android.content.Context;
import android.text.TextUtils;

import com.velnoza.read.module.DevolopModule;
import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.IDevolopView;
import com.velnoza.read.utils.NetStatusUtils;

/**
 * Loads the discover page for the logged-in member, or a further page of its recordings.
 */
public class DevolopPresent extends BasePresenter<IDevolopView> {

    public DevolopPresent(Context activity, IDevolopView iView) {
        super(activity, iView);
    }

    public void getApp(int loginMemId) {
        // When offline, the user gets a toast and the view gets initNetError, with no request
        // made.
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().getApp(new HttpSubscriber<DevolopModule>(new SubscriberOnNextListener<DevolopModule>() {
                @Override
                public void onSuccess(DevolopModule module) {
                    iView.devolopModule(module);
                }

                @Override
                public void onError(String error) {
                    // Empty error messages are ignored, leaving the view without a callback.
                    if (!TextUtils.isEmpty(error)) {
                        iView.initNetDate(error);
                    }
                }
            }), loginMemId);
        } else {
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }
    }

    /**
     * Unlike getApp, this takes a page index and returns only recordings.
     */
    public void getPageApp(int pageIndex, int loginMemId) {
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().getPageApp(new HttpSubscriber<RecordingListModule>(new SubscriberOnNextListener<RecordingListModule>() {
                @Override
                public void onSuccess(RecordingListModule module) {
                    iView.recordingListModule(module);
                }

                @Override
                public void onError(String error) {
                    if (!TextUtils.isEmpty(error)) {
                        iView.initNetDate(error);
                    }
                }
            }), pageIndex, loginMemId);
        } else {
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }
    }

}
