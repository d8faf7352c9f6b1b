/*
 * Shows the splash layout, runs a short countdown and, when it ends, closes itself and opens
 * MainActivity. The base activity drives setup through the overridden hooks, and initPresenter
 * runs initView, initClick and then sendCodeTime, in that order. One field holds the countdown
 * subscription, so a restarted countdown, an error, completion or onDestroy can each dispose it.
 */
package com.velnoza.read.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velnoza.read.R;
import com.velnoza.read.ui.ABase.BaseActivity;
import com.velnoza.read.ui.ABase.IBaseView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity implements IBaseView{
    String[] permissionsfrom = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    /**
     * Length of the countdown in seconds; sendCodeTime lets Count + 1 ticks through, so the screen
     * stays up for about Count seconds.
     */
    public final int Count = 3;
    private io.reactivex.disposables.Disposable disposable;

    @Override
    protected int getContextView() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getContextViewId() {
        return 0;
    }

    @Override
    protected boolean registerLogin() {
        return true;
    }

    @Override
    protected void initPresenter(Bundle bundle) {
        initView();
        initClick();
        sendCodeTime();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }

    /**
     * 启动页倒计时，结束后关闭本页并进入主页
     */
    public void sendCodeTime() {
        // Dropping any earlier subscription first stops a second call from running two countdowns,
        // which would finish the screen and open MainActivity twice.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Ticks arrive at about 0, 1, 2 and 3 seconds with values 0 to 3, which the map turns into
        // 3, 2, 1, 0 seconds left; take completes the stream after the fourth tick.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(Count + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return (Count - aLong);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        finish();
                        MainActivity.startIntent(SplashActivity.this);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops a countdown still running when the screen goes away, so onComplete
        // cannot open MainActivity afterwards.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void initClick() {

    }

}
