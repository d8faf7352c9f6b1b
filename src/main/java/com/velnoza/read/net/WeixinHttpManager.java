/*
 * Builds one Retrofit client for the WeChat host and runs its two calls off the main thread.
 * getInstance creates the single instance on first use, and that build fixes the base address from
 * Host. accessToken and userinfo each hand their Observable to toSubscribe. That method does the
 * network work on an io thread and delivers the reply to the caller's Observer on the Android main
 * thread.
 */
package com.velnoza.read.net;

import android.util.Log;

import com.velnoza.read.module.WEiXinModel;
import com.velnoza.read.module.WeixinUserModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Talks to the WeChat OAuth host with ApiService's accessToken and userinfo. Its replies are not
 * wrapped in ApiResponse, so they go to the observer as they are.
 */
public class WeixinHttpManager {

    public static final String TAG = "WeixinHttpManager";

    /**
     * In seconds, and applied only as the connect timeout; reads and writes keep OkHttp's own
     * defaults.
     */
    private static final int DEFAULT_TIMEOUT = 5;
    /**
     * volatile so the unlocked check in getInstance never sees a half-built instance.
     */
    private static volatile WeixinHttpManager instance;
    private ApiService mApiService;

    /**
     * Read once, when the instance is built, so setHost must come before getInstance.
     */
    private static String Host = "https://api.weixin.qq.com/";

    private WeixinHttpManager() {
        // Masks the value after password=, secret= or access_token= up to the next & or
        // whitespace, e.g. secret=xyz&code=1 is logged as secret=***&code=1.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // 隐藏请求地址中的密钥参数
                Log.i(TAG, message.replaceAll("(password|secret|access_token)=[^&\\s]*", "$1=***"));
            }
        });
        // BODY logs the headers and bodies of every request and reply through the logger above.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build();
        mApiService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Host)
                .client(client)
                .build()
                .create(ApiService.class);
    }

    public static WeixinHttpManager getInstance() {
        if (instance == null) {
            synchronized (WeixinHttpManager.class) {
                // Checked again under the lock so two threads that both passed the first check
                // build only one instance.
                if (instance == null) {
                    instance = new WeixinHttpManager();
                }
            }
        }
        return instance;
    }

    public static String getHost() {
        return Host;
    }

    /**
     * Has no effect on an instance that already exists, since the constructor read Host once.
     */
    public static void setHost(String host) {
        Host = host;
    }

    /**
     * Subscribing starts the request, so nothing goes out until one of the public methods passes
     * its Observer here.
     */
    private <T> void toSubscribe(Observable<T> o, Observer<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Exchanges the authorization code for an access token and the user's openid.
     */
    public void accessToken(Observer<WEiXinModel> s, String appid, String secret, String code) {
        // grant_type is always authorization_code; the caller supplies the app id, secret and the
        // code to exchange.
        toSubscribe(mApiService.accessToken(appid, secret, code, "authorization_code"), s);
    }

    public void userinfo(Observer<WeixinUserModel> s, String accessToken, String openid) {
        toSubscribe(mApiService.userinfo(accessToken, openid), s);
    }
}
