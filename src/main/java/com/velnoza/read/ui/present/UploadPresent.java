/*
 * Submits a self-uploaded media file with its category, title and introduction, either as separate
 * values or bundled in an UploadModel, and reports the outcome to the IUploadView. Both overloads
 * check connectivity first, showing a toast and calling initNetError when offline, and both use
 * the SHOW_PROGRESS_UPLOAD progress mode. A non-null response goes to chece. A null one is turned
 * into the net_check string resource and sent through initNetDate, the same callback used for
 * request errors.
 */
package com.velnoza.read.ui.present;

import android.content.Context;

import com.velnoza.read.R;
import com.velnoza.read.module.UploadModel;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.ProgressDialogHandler;
import com.velnoza.read.net.subscriber.ProgressHttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.IUploadView;
import com.velnoza.read.utils.NetStatusUtils;

public class UploadPresent extends BasePresenter<IUploadView>{

    public UploadPresent(Context context, IUploadView uploadView) {
        super(context,uploadView);
    }

    /**
     * 上传自助媒资文件
     */
    public void save(int categoryId, String title, String intro, String filePath) {

        if (NetStatusUtils.isConnected(context)) {
            // The listener is identical in both overloads; only the arguments handed to
            // HttpManager.save differ.
            HttpManager.getInstance().save(new ProgressHttpSubscriber(new SubscriberOnNextListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse resultBean) {
                    if (resultBean != null) {
                        iView.chece(resultBean);
                    } else {
                        // A null body is reported as an error with the localized message, so a
                        // successful call always reaches one of the two view callbacks.
                        iView.initNetDate(context.getString(R.string.net_check));
                    }
                }

                @Override
                public void onError(String msg) {
                    iView.initNetDate(msg);

                }
            }, ProgressDialogHandler.SHOW_PROGRESS_UPLOAD, context), categoryId, title, intro, filePath);
        } else {
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }

    }

    /**
     * 上传自助媒资文件
     */
    public void save(UploadModel uploadModle) {
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().save(new ProgressHttpSubscriber(new SubscriberOnNextListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse resultBean) {
                    if (resultBean != null) {
                        iView.chece(resultBean);
                    } else {
                        iView.initNetDate(context.getString(R.string.net_check));
                    }
                }

                @Override
                public void onError(String msg) {
                    iView.initNetDate(msg);

                }
            }, ProgressDialogHandler.SHOW_PROGRESS_UPLOAD, context), uploadModle);
        } else {
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }
    }


}
