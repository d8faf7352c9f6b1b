/*
 * Serves a voice browsing screen: it loads the category directory, pages media lists by category,
 * and collects or uncollects items, passing results to the IVoiceView. getModule and getMedias
 * check connectivity first. When offline, getModule shows a toast and calls initNetError, while
 * getMedias only calls initNetError. collect and unCollect skip the check and report through
 * collectModle with the item id they were given.
 */
package com.velnoza.read.ui.present;

import android.content.Context;
import android.text.TextUtils;

import com.velnoza.read.module.ClassifyListModule;
import com.velnoza.read.module.ResourceListModule;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.net.subscriber.ProgressHttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.IVoiceView;
import com.velnoza.read.utils.NetStatusUtils;

public class VoicePresent extends BasePresenter<IVoiceView>{

    public VoicePresent(Context context, IVoiceView voiceView) {
        super(context,voiceView);
    }

    /**
     * 根据分类ID查询媒资列表
     */
    public void getMedias(int orderType, int modId, int pageIndex, int loginMemId){
        // orderType, modId, pageIndex and loginMemId go to HttpManager unchanged, and
        // resourceListModule receives each page as returned.
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().getMedias(new HttpSubscriber<>(new SubscriberOnNextListener<ResourceListModule>() {
                @Override
                public void onSuccess(ResourceListModule resultBean) {
                    iView.resourceListModule(resultBean);
                }

                @Override
                public void onError(String msg) {
                    iView.initNetDate(msg);
                }
            }), orderType, modId, pageIndex, loginMemId);
        } else {
            iView.initNetError();
        }
    }

    /**
     * 获取分类目录
     */
    public void getModule() {
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().getModule(new HttpSubscriber<>(new SubscriberOnNextListener<ClassifyListModule>() {
                @Override
                public void onSuccess(ClassifyListModule response) {

                    // The list is passed on only when the call succeeded and holds at least one
                    // entry. For example, a successful reply with an empty list falls to the else
                    // branch and, if it carries a message, reaches initNetDate instead.
                    if ((response.isIsSuccess()) && (response.getData() != null) && (response.getData().size() > 0)) {
                        iView.classifyListModule(response.getData());
                    } else {
                        // A failed or empty reply with no message produces no view callback.
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            iView.initNetDate(response.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    iView.initNetDate(msg);
                }
            }));
        } else {
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }
    }

    /**
     * 取消收藏
     */
    public void unCollect(int memId, final int medId) {
        // medId is final so the listener can hand it back with the response, telling the view
        // which item changed.
        HttpManager.getInstance().unCollect(new ProgressHttpSubscriber<>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse resultBean) {
                iView.collectModle(resultBean, medId);
            }

            @Override
            public void onError(String msg) {

            }
        }, context), memId, medId);
    }

    /**
     * 收藏媒资
     */
    public void collect(int memId, final int medId) {
        HttpManager.getInstance().collect(new ProgressHttpSubscriber<>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse resultBean) {
                iView.collectModle(resultBean, medId);
            }

            @Override
            public void onError(String msg) {

            }
        }, context), memId, medId);


    }
}
