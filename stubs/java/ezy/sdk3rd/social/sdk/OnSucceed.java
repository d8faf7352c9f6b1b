// Stand-in for sdk3rd's OnSucceed: a small replacement written from the app's calls.
package ezy.sdk3rd.social.sdk;

public interface OnSucceed<T> {
    void onSucceed(T result);
}
