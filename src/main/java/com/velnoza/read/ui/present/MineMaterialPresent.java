/*
 * Loads pages of the member's free-read list and deletes entries from it, reporting to
 * IMineMaterialView. The list request first checks connectivity; when offline it shows a toast and
 * calls initNetError without sending anything. delete and deleteArraylist both call freereaDelete
 * and differ only in which view callback gets the response and the id string. Unlike
 * LoginWeixinPresent, onError here forwards the message even when it is null or empty.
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
import com.velnoza.read.ui.IView.IMineMaterialView;
import com.velnoza.read.utils.NetStatusUtils;

public class MineMaterialPresent extends BasePresenter<IMineMaterialView> {

    public MineMaterialPresent(Context context, IMineMaterialView iView) {
        super(context, iView);
    }

    public void getFreereadMyList(int loginMemId, int pageIndex) {
        // Only the list fetch checks connectivity; both delete calls go out regardless.
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().getFreereadMyList(new HttpSubscriber<>(new SubscriberOnNextListener<ResourceListModule>() {
                @Override
                public void onSuccess(ResourceListModule resourceListModule) {
                    iView.recordingListModule(resourceListModule);

                }

                @Override
                public void onError(String message) {
                    iView.initNetDate(message);

                }
            }), loginMemId, pageIndex);
        } else {
            // The toast reads "No network connection, please check network settings".
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }
    }

    public void delete(String id) {
        HttpManager.getInstance().freereaDelete(new ProgressHttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {

                // The id is passed back so the view can match the reply to the row it asked to
                // remove.
                iView.deleteItem(apiResponse, id);

            }

            @Override
            public void onError(String message) {
                iView.initNetDate(message);
            }
        }, context), id);
    }

    /**
     * ids is a single String sent unchanged to the same endpoint as delete; any joining of several
     * ids is left to the caller.
     */
    public void deleteArraylist(String ids) {
        HttpManager.getInstance().freereaDelete(new ProgressHttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                iView.deleteArraylist(apiResponse, ids);
            }

            @Override
            public void onError(String message) {

                iView.initNetDate(message);
            }
        }, context), ids);
    }

}
