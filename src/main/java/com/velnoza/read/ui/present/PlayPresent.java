/*
 * Backs the playback screen for a single recording: fetching it, liking and unliking it,
 * publishing and unpublishing it, and counting a play. Only getTapeById checks connectivity, and
 * only its errors go to initErrorDate; the other requests report errors through initNetDate. lick
 * and unlike share setApiResponse, and pulish and unPulish share setPublishResponse, so the view
 * receives no indication of which action produced a reply. addPlayCount passes no subscriber, so
 * its outcome never reaches the view.
 */
package com.velnoza.read.ui.present;

import android.content.Context;
import android.text.TextUtils;

import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.ProgressHttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.IPlayView;
import com.velnoza.read.utils.NetStatusUtils;

public class PlayPresent extends BasePresenter<IPlayView> {

    public PlayPresent(Context context, IPlayView iView) {
        super(context, iView);
    }


    /**
     * Sends both the recording id and loginMemId; when offline it shows a toast and calls
     * initNetError instead.
     */
    public void getTapeById(int id,int loginMemId) {
        if (NetStatusUtils.isConnected(context)) {

            HttpManager.getInstance().getTapeById(new ProgressHttpSubscriber<RecordingModule>(new SubscriberOnNextListener<RecordingModule>() {
                @Override
                public void onSuccess(RecordingModule recordingModule) {
                    iView.recordingModule(recordingModule);

                }

                @Override
                public void onError(String message) {
                    // Empty or null messages are dropped, so the view gets no error callback for
                    // them.
                    if (!TextUtils.isEmpty(message))
                        iView.initErrorDate(message);
                }
            }, context), id,loginMemId);
        } else {
            // The toast reads "No network connection, please check network settings".
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }
    }

    /**
     * Calls HttpManager.like with id first and memId second.
     */
    public void lick(int id, int memId) {
        HttpManager.getInstance().like(new ProgressHttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                iView.setApiResponse(apiResponse);
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message))
                    iView.initNetDate(message);
            }
        }, context), id, memId);
    }

    /**
     * memId comes before tapeId, and that order is forwarded unchanged.
     */
    public void addPlayCount(int memId, int tapeId) {
        HttpManager.getInstance().addPlayCount(memId, tapeId);
    }

    /**
     * Mirrors lick with the same argument order, and its reply goes to the same setApiResponse
     * callback.
     */
    public void unlike(int id, int memId) {
        HttpManager.getInstance().unlike(new ProgressHttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                iView.setApiResponse(apiResponse);
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message))
                    iView.initNetDate(message);
            }
        }, context), id, memId);
    }

    /**
     * Sends only the recording id; no member id is passed.
     */
    public void unPulish(int id) {
        HttpManager.getInstance().unPulish(new ProgressHttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                iView.setPublishResponse(apiResponse);
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message))
                    iView.initNetDate(message);
            }
        }, context), id);
    }


    /**
     * Same shape as unPulish, with the reply going to the same setPublishResponse callback.
     */
    public void pulish(int id) {
        HttpManager.getInstance().pulish(new ProgressHttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                iView.setPublishResponse(apiResponse);
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message))
                    iView.initNetDate(message);
            }
        }, context), id);
    }


}
