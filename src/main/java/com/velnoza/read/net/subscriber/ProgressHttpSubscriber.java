/*
 * Observer that wraps a network call with a loading dialog and forwards results and errors to a
 * SubscriberOnNextListener. Constructing it posts a show message to a ProgressDialogHandler.
 * onError and onComplete post a dismiss, and onError also turns the failure into readable messages
 * through reportError. unSubscribe both dismisses the dialog and disposes the Disposable stored in
 * onSubscribe, so a screen can cancel a call it no longer needs.
 */
package com.velnoza.read.net.subscriber;

import android.content.Context;
import android.text.TextUtils;
import android.util.MalformedJsonException;

import com.velnoza.read.net.callback.SubscriberOnNextListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ProgressHttpSubscriber<T> implements Observer<T> {

    /**
     * When null, onNext drops results silently.
     */
    private SubscriberOnNextListener mOnResultListener;

    /**
     * Created on the first show and cleared on dismiss, so a second dismiss, for example
     * unSubscribe after onError, posts nothing.
     */
    private ProgressDialogHandler mProgressDialogHandler;
    private Disposable mDisposable;
    private Context context;

    /**
     * message is one of the ProgressDialogHandler show codes and picks the dialog wording, for
     * example SHOW_PROGRESS_LOGIN.
     */
    public ProgressHttpSubscriber(SubscriberOnNextListener mOnResultListener, int message, Context context) {
        this.mOnResultListener = mOnResultListener;
        this.context = context;
        showProgressDialog(message);
    }

    public ProgressHttpSubscriber(SubscriberOnNextListener mOnResultListener, Context context) {
        this.mOnResultListener = mOnResultListener;
        this.context = context;
        showProgressDialog(ProgressDialogHandler.SHOW_PROGRESS_DIALOG);
    }

    /**
     * 显示Dialog
     */
    private void showProgressDialog(int message) {
        if (mProgressDialogHandler == null) {
            // Handler's default constructor binds to the current thread's looper, so the
            // subscriber must be built on a thread that has one, normally the main thread.
            mProgressDialogHandler = new ProgressDialogHandler(context);
        }

        // The dialog appears when the looper handles this message, not during the constructor.
        mProgressDialogHandler.obtainMessage(message).sendToTarget();
    }

    /**
     * 隐藏Dialog
     */
    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler
                    .obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG)
                    .sendToTarget();
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(T t) {
        // The dialog stays up after each item; only onComplete or onError takes it down.
        if (mOnResultListener != null) {
            mOnResultListener.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {

        dismissProgressDialog();
        reportError(mOnResultListener, e);
    }

    /**
     * The error-message rules, shared with HttpSubscriber.
     */
    static void reportError(SubscriberOnNextListener mOnResultListener, Throwable e) {
        // Each cause gets its own onError call, so the listener may receive several messages.
        // Causes of any other type get the generic network data message.
        if (e instanceof CompositeException) {
            CompositeException compositeException = (CompositeException) e;
            for (Throwable throwable : compositeException.getExceptions()) {
                if (throwable instanceof SocketTimeoutException) {
                    mOnResultListener.onError("网络连接超时，请检查您的网络状态，稍后重试");
                } else if (throwable instanceof ConnectException) {
                    mOnResultListener.onError("网络连接异常，请检查您的网络状态");
                } else if (throwable instanceof UnknownHostException) {
                    mOnResultListener.onError("网络连接异常，请检查您的网络状态");
                } else if (throwable instanceof MalformedJsonException) {
                    mOnResultListener.onError("数据解析错误");
                } else {
                    mOnResultListener.onError("网络数据错误");
                }
            }
        } else {
            // A plain exception passes its own message through, and a null or empty message
            // becomes the generic data-error text.
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                mOnResultListener.onError(message);
            } else {
                mOnResultListener.onError("网络数据错误");
            }
        }
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    public void unSubscribe() {
        dismissProgressDialog();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
