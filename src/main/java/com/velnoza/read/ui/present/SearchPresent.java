/*
 * Backs a search and listing screen: it fetches hot words, runs a paged keyword search and a paged
 * listing by category id, and toggles an item's favourite state, sending results to the
 * ISearchView. getSearch and getMedias check connectivity first and, when offline, show a toast
 * and call initNetError; getHotWord, collect and unCollect skip that check. Both list queries
 * deliver to the same resourceListModule callback, so the view receives pages from either source
 * through one method.
 */
package com.velnoza.read.ui.present;

import android.content.Context;
import android.text.TextUtils;

import com.velnoza.read.module.HotWord;
import com.velnoza.read.module.ResourceListModule;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.net.subscriber.ProgressHttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.ISearchView;
import com.velnoza.read.utils.NetStatusUtils;

public class SearchPresent extends BasePresenter<ISearchView> {

    public SearchPresent(Context context, ISearchView searchView) {
        super(context, searchView);
    }
    /**
     * 获取热词
     */
    public void getHotWord(){
        // There is no connectivity check here; a failure with a non-empty message goes to
        // initNetDate.
        HttpManager.getInstance().getHotWord(new HttpSubscriber<>(new SubscriberOnNextListener<HotWord>() {
            @Override
            public void onSuccess(HotWord resultBean) {
                iView.initHotWord(resultBean);
            }

            @Override
            public void onError(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    iView.initNetDate(msg);
                }
            }
        }));
    }
    /**
     * 根据搜索关键字，分页查询搜索媒资
     */
    public void getSearch(String keyword, int pageIndex, int loginMemId){
        // keyword, pageIndex and loginMemId pass through unchanged; the presenter keeps no paging
        // state, so the caller decides which page to request.
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().getSearch(new HttpSubscriber<>(new SubscriberOnNextListener<ResourceListModule>() {
                @Override
                public void onSuccess(ResourceListModule resultBean) {
                    iView.resourceListModule(resultBean);
                }

                @Override
                public void onError(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        iView.initNetDate(msg);
                    }
                }
            }), keyword, pageIndex, loginMemId);
        } else {
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }
    }
    /**
     * 取消收藏
     */
    public void unCollect(int memId, final int medId) {
        // medId is captured by the listener and handed back with the response, letting the view
        // match the reply to the item it toggled.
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
        // Same shape as unCollect and reports through the same collectModle callback, so the
        // callback arguments alone do not say whether an item was collected or uncollected.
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
    /**
     * 根据分类ID查询媒资列表
     */
    public void getMedias(int orderType, int modId, int pageIndex, int loginMemId) {
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().getMedias(new HttpSubscriber<>(new SubscriberOnNextListener<ResourceListModule>() {
                @Override
                public void onSuccess(ResourceListModule resultBean) {
                    iView.resourceListModule(resultBean);
                }

                @Override
                public void onError(String msg) {
                    // Unlike getSearch, the message is forwarded here without an emptiness check.
                    iView.initNetDate(msg);
                }
            }), orderType, modId, pageIndex, loginMemId);
        } else {
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }

    }

}
