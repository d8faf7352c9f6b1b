package com.velnoza.read.net.subscriber;

import android.text.TextUtils;
import android.util.MalformedJsonException;

import com.velnoza.read.net.callback.SubscriberOnNextListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Forwards results to the listener without showing anything, for requests that run in the
 * background; errors follow the same rules as ProgressHttpSubscriber.
 */
public class HttpSubscriber<T> implements Observer<T> {

    private SubscriberOnNextListener<T> mOnResultListener;

    public HttpSubscriber(SubscriberOnNextListener<T> mOnResultListener) {
        this.mOnResultListener = mOnResultListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (mOnResultListener != null) {
            mOnResultListener.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Each recognised network cause gets its own onError call, so the listener may receive
        // several messages. Causes of any other type produce no message at all.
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
                }
            }
        } else {
            // When the exception has no text, a generic network data message is sent instead.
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
    }
}
