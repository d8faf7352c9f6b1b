/*
 * Loads pages of collected resources and sends collect and uncollect requests, reporting to
 * ICollectZYView. Only the list load checks connectivity first. Unlike the other presenters, its
 * error callbacks pass every message to initNetDate, including empty ones.
 */
package com.velnoza.read.ui.present;

import android.content.Context;

import com.velnoza.read.module.ResourceListModule;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.net.subscriber.ProgressHttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.ICollectZYView;
import com.velnoza.read.utils.NetStatusUtils;

public class CollectZYPresent extends BasePresenter<ICollectZYView> {

    public CollectZYPresent(Context activity, ICollectZYView iView) {
        super(activity, iView);
    }

    public void getMyCollectList(int pageIndex, int loginMemId) {
        // When offline, a toast is shown and initNetError is called instead of a request.
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().getMyCollectList(new HttpSubscriber<ResourceListModule>(new SubscriberOnNextListener<ResourceListModule>() {
                @Override
                public void onSuccess(ResourceListModule instructionModule) {
                    iView.resourceListModule(instructionModule);
                }

                @Override
                public void onError(String error) {
                    // The message is forwarded without an emptiness check.
                    iView.initNetDate(error);
                }
            }), pageIndex, loginMemId);
        } else {
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }
    }

    /**
     * 取消收藏
     */
    public void unCollect(int userId, final int medId) {
        //取消收藏
        HttpManager.getInstance().unCollect(new ProgressHttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse module) {
                iView.collectModle(module, medId);  //回调到View层
            }

            // A failed uncollect is reported to the view like a failed list load.
            @Override
            public void onError(String error) {
                iView.initNetDate(error);
            }
        }, context), userId, medId);
    }


    /**
     * Reports through collectModle and initNetDate just as unCollect does.
     */
    public void collect(int userId, final int medId) {
        //收藏
        HttpManager.getInstance().collect(new ProgressHttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse module) {
                // medId is returned so the view can update the matching row.
                iView.collectModle(module, medId);  //回调到View层
            }

            @Override
            public void onError(String error) {
                iView.initNetDate(error);
            }
        }, context), userId, medId);
    }


}
