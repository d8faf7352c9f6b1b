/*
 * Loads pages of liked recordings and sends like and unlike requests, reporting each result to
 * ICollectLuYinView. The list load checks connectivity first and uses a plain HttpSubscriber. Like
 * and unlike skip that check and use a ProgressHttpSubscriber built with the context. Every error
 * callback passes only a non-empty message to initNetDate.
 */
package com.velnoza.read.ui.present;

import android.content.Context;
import android.text.TextUtils;

import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.net.subscriber.ProgressHttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.ICollectLuYinView;
import com.velnoza.read.utils.NetStatusUtils;

public class CollectLuYINPresent extends BasePresenter<ICollectLuYinView> {

    public CollectLuYINPresent(Context activity, ICollectLuYinView iView) {
        super(activity, iView);
    }

    public void getMyLikeList(int pageIndex, int pageSize,int userId) {
        // When offline, no request is made: a toast is shown and the view gets initNetError.
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().getMyLikeList(new HttpSubscriber<RecordingListModule>(new SubscriberOnNextListener<RecordingListModule>() {
                @Override
                public void onSuccess(RecordingListModule module) {
                    iView.recordingListModule(module);
                }

                @Override
                public void onError(String error) {
                    // An empty or null message is dropped, so the view gets no callback at all for
                    // that failure.
                    if (!TextUtils.isEmpty(error)) {
                        iView.initNetDate(error);
                    }
                }
            }), pageIndex, pageSize,userId);
        } else {
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }
    }


    /**
     * id is final so the callback can hand it back to apiResponse, telling the view which item
     * changed.
     */
    public void like(final int id, int userId) {
        //课程/录音点赞
        HttpManager.getInstance().like(new ProgressHttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse module) {
                iView.apiResponse(module, id);
            }

            @Override
            public void onError(String error) {
                if (!TextUtils.isEmpty(error)) {
                    iView.initNetDate(error);
                }
            }
        }, context), id, userId);
    }

    /**
     * Reports through the same apiResponse as like, so the callback alone does not tell the view
     * which action succeeded.
     */
    public void unlike(final int id, int userId) {
        //课程/录音取消点赞
        HttpManager.getInstance().unlike(new ProgressHttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse module) {
                iView.apiResponse(module, id);
            }

            @Override
            public void onError(String error) {
                if (!TextUtils.isEmpty(error)) {
                    iView.initNetDate(error);
                }
            }
        }, context), id, userId);
    }

}
