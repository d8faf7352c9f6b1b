package com.velnoza.read.net.subscriber;

import com.velnoza.read.net.callback.SubscriberOnNextListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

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
        ProgressHttpSubscriber.reportError(mOnResultListener, e);
    }

    @Override
    public void onComplete() {
    }
}
