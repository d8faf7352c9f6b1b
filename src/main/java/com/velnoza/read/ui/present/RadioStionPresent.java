/*
 * Fetches recording lists for IRadioStationView: one page of an area's recordings or one page of
 * the member's liked recordings, plus a play counter. Both list requests check connectivity first
 * and, when offline, show a toast and call initNetError. Their results go to the same
 * recordingListModule callback, so the view cannot tell which list a reply came from. On a
 * non-empty error both initNetDate and initErrorDate are called, in that order.
 */
package com.velnoza.read.ui.present;

import android.content.Context;
import android.text.TextUtils;

import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.IRadioStationView;
import com.velnoza.read.utils.NetStatusUtils;

public class RadioStionPresent extends BasePresenter<IRadioStationView> {

    public RadioStionPresent(Context context, IRadioStationView iView) {
        super(context, iView);
    }

    /**
     * areaId, pageIndex, pageSize and loginMemId are forwarded in this order.
     */
    public void getTapeByPage(String areaId, int pageIndex, int pageSize, int loginMemId) {
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().getTapeByPage(new HttpSubscriber<>(new SubscriberOnNextListener<RecordingListModule>() {
                @Override
                public void onSuccess(RecordingListModule listModule) {
                    iView.recordingListModule(listModule);

                }

                @Override
                public void onError(String message) {
                    // An empty or null message skips both error callbacks.
                    if (!TextUtils.isEmpty(message)) {
                        iView.initNetDate(message);
                        iView.initErrorDate(message);
                    }

                }
            }), areaId, pageIndex, pageSize, loginMemId);
        } else {
            // The toast reads "No network connection, please check network settings".
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }
    }

    /**
     * Uses the same callbacks as getTapeByPage but takes no area.
     */
    public void getMyLikeList(int pageIndex, int pageSize, int loginMemId) {
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().getMyLikeList(new HttpSubscriber<>(new SubscriberOnNextListener<RecordingListModule>() {
                @Override
                public void onSuccess(RecordingListModule listModule) {
                    iView.recordingListModule(listModule);

                }

                @Override
                public void onError(String message) {
                    if (!TextUtils.isEmpty(message)) {
                        iView.initNetDate(message);
                        iView.initErrorDate(message);
                    }

                }
            }), pageIndex, pageSize, loginMemId);
        } else {
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }
    }

    /**
     * No subscriber is passed, so the view never learns whether the count succeeded.
     */
    public void addPlayCount(int memId, int tapeId) {
        HttpManager.getInstance().addPlayCount(memId, tapeId);
    }


}
