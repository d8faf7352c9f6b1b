/*
 * Callback that receives either a successful result or a readable error message.
 */
package com.velnoza.read.net.callback;

public interface SubscriberOnNextListener<T> {

    void onSuccess(T t);

    void onError(String error);
}
