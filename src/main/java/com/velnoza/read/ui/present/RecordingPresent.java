/*
 * Drives the recording screen's network calls: it loads media reading details, uploads a cover
 * image and an audio file, and saves a reading record, handing each result to the IRecordingView.
 * Every method first checks connectivity through NetStatusUtils. When offline it calls
 * initNetError without issuing a request, and getMediasById also shows a toast. Requests go
 * through the HttpManager singleton, each wrapped in a ProgressHttpSubscriber whose listener
 * forwards success data to a view callback and forwards an error only when its message is
 * non-empty. The two loaders report failures through initErrorDate, while the upload and save
 * methods use initNetDate.
 */
package com.velnoza.read.ui.present;

import android.content.Context;
import android.text.TextUtils;

import com.velnoza.read.module.CheckModel;
import com.velnoza.read.module.MediaDesModel;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.ProgressDialogHandler;
import com.velnoza.read.net.subscriber.ProgressHttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.IRecordingView;
import com.velnoza.read.utils.NetStatusUtils;

public class RecordingPresent extends BasePresenter<IRecordingView>{

    public RecordingPresent(Context context, IRecordingView iRecordingView) {
        super(context, iRecordingView);
    }
    /**
     * 根据媒资ID获取媒资阅读的信息
     */
    public void getMediasById(int medId) {
        // Connectivity is checked before the subscriber is built, so when offline HttpManager is
        // never called and the else branch is the view's only notice.
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().getMediasById(new ProgressHttpSubscriber<>(new SubscriberOnNextListener<MediaDesModel>() {
                @Override
                public void onSuccess(MediaDesModel resultBean) {
                    iView.mediaDesModel(resultBean);
                }

                @Override
                public void onError(String msg) {
                    // A null or empty message is dropped, so for such a failure the view receives
                    // neither a success nor an error callback.
                    if (!TextUtils.isEmpty(msg)) {
                        iView.initErrorDate(msg);
                    }
                }
            }, context), medId);
        } else {
            // Here both a toast and the view callback fire; getFreereadById below only calls the
            // view.
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }
    }

    /**
     * 根据媒资ID获取自由阅读的媒资详情
     */
    public void getFreereadById(int medId) {
        if (NetStatusUtils.isConnected(context)) {
            // Same flow as getMediasById but against the free-reading call, delivering to the same
            // mediaDesModel callback, so the view cannot tell from the callback which request
            // answered.
            HttpManager.getInstance().getFreereadById(new ProgressHttpSubscriber<>(new SubscriberOnNextListener<MediaDesModel>() {
                @Override
                public void onSuccess(MediaDesModel resultBean) {
                    iView.mediaDesModel(resultBean);
                }

                @Override
                public void onError(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        iView.initErrorDate(msg);
                    }
                }
            }, context), medId);
        } else {
            iView.initNetError();
        }

    }
    /**
     * 上传图片
     */
    public void uploadImage(String path) {
        if (NetStatusUtils.isConnected(context)) {
            // The extra SHOW_PROGRESS_COVER argument selects the progress mode for this upload;
            // the two loaders above use the constructor without a mode.
            HttpManager.getInstance().uploadImage(new ProgressHttpSubscriber<>(new SubscriberOnNextListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    iView.uploadImage(apiResponse);
                }

                @Override
                public void onError(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        iView.initNetDate(msg);
                    }
                }
            }, ProgressDialogHandler.SHOW_PROGRESS_COVER, context), path);
        } else {
            iView.initNetError();
        }
    }
    /**
     * 上传音频
     */
    public void uploadRecording(String path) {
        if (NetStatusUtils.isConnected(context)) {
            // Uses SHOW_PROGRESS_RECORDING, a different progress mode from the image upload.
            HttpManager.getInstance().uploadRecording(new ProgressHttpSubscriber<>(new SubscriberOnNextListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    iView.uploadRecording(apiResponse);
                }

                @Override
                public void onError(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        iView.initNetDate(msg);
                    }
                }
            }, ProgressDialogHandler.SHOW_PROGRESS_RECORDING, context), path);
        } else {
            iView.initNetError();

        }
    }

    /**
     * 自由阅读保存
     */
    public void uploadFreeRead(CheckModel checkModel) {
        // The getters on checkModel run only inside this connected branch, so checkModel must be
        // non-null when online. Seven values are sent in order, ending with the task id, which
        // uploadMediasRead does not send.
        if (NetStatusUtils.isConnected(context)) {
            HttpManager.getInstance().uploadFreeRead(new ProgressHttpSubscriber<>(new SubscriberOnNextListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    // This shares the uploadRead callback with uploadMediasRead, so both save
                    // paths end in the same view handling.
                    iView.uploadRead(apiResponse);
                }

                @Override
                public void onError(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        iView.initNetDate(msg);
                    }
                }
            }, ProgressDialogHandler.SHOW_PROGRESS_UPLOAD, context), checkModel.getMedId(), checkModel.getMemId(),
                    checkModel.getDuration(), checkModel.getFilePath(),
                    checkModel.getCoverImg(), checkModel.getPublished(),checkModel.getTaskId());
        } else {
            iView.initNetError();

        }

    }

    /**
     * 上传媒资阅读文件
     */
    public void uploadMediasRead(CheckModel checkModel) {
        if (NetStatusUtils.isConnected(context)) {
            // Sends the same first six values as uploadFreeRead, without getTaskId.
            HttpManager.getInstance().uploadMediasRead(new ProgressHttpSubscriber<>(new SubscriberOnNextListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    iView.uploadRead(apiResponse);
                }

                @Override
                public void onError(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        iView.initNetDate(msg);
                    }
                }
            }, ProgressDialogHandler.SHOW_PROGRESS_UPLOAD, context), checkModel.getMedId(), checkModel.getMemId(),
                    checkModel.getDuration(), checkModel.getFilePath(),
                    checkModel.getCoverImg(), checkModel.getPublished());
        } else {
            iView.initNetError();
        }
    }

}
