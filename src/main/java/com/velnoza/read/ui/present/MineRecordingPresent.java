/*
 * Pages through the member's recordings and deletes them, reporting to IMineRecordingView.
 * getMyList sends a request only when NetStatusUtils reports a connection; otherwise it shows a
 * toast and calls initNetError. Both delete methods call HttpManager.delete and differ only in the
 * callback that receives the reply together with the id string that was sent. Error messages are
 * passed to initNetDate whether or not they are empty.
 */
package com.velnoza.read.ui.present;

import android.content.Context;
import android.util.Log;

import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.net.subscriber.ProgressHttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.IMineRecordingView;
import com.velnoza.read.utils.NetStatusUtils;

public class MineRecordingPresent extends BasePresenter<IMineRecordingView> {

    public MineRecordingPresent(Context context, IMineRecordingView iView) {
        super(context, iView);
    }

    public void getMyList(int loginMemId, int pageIndex) {
        // When offline no request is made, so recordingListModule is not called for this page.
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().getMyList(new HttpSubscriber<>(new SubscriberOnNextListener<RecordingListModule>() {
                @Override
                public void onSuccess(RecordingListModule recordingListModule) {
                    iView.recordingListModule(recordingListModule);

                }

                @Override
                public void onError(String message) {
                    // Logs the failure under the "httpname" tag before forwarding it.
                    Log.i("httpname", "onError: " + message);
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
        HttpManager.getInstance().delete(new ProgressHttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // The id is echoed back with the reply so the view knows which entry the response
                // refers to.
                iView.deleteItem(apiResponse, id);
            }

            @Override
            public void onError(String message) {
                iView.initNetDate(message);
            }
        }, context), id);
    }
    
    /**
     * The same endpoint as delete; ids is one String, so the caller decides how several ids are
     * combined.
     */
    public void deleteArraylist(String ids) {
        HttpManager.getInstance().delete(new ProgressHttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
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
