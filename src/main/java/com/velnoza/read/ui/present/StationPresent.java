/*
 * Loads all category modules for the logged-in member and passes the resulting StarModel to the
 * IStationView. When offline it shows a toast and calls initNetError instead of sending a request.
 */
package com.velnoza.read.ui.present;

import android.content.Context;
import android.text.TextUtils;

import com.velnoza.read.module.StarModel;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.IStationView;
import com.velnoza.read.utils.NetStatusUtils;

public class StationPresent extends BasePresenter<IStationView>{

    public StationPresent(Context context, IStationView iStationView) {
        super(context,iStationView);
    }

    /**
     *根据分类目录ID获取全部有效分类
     */
    public void getAllModules(int loginMemId) {

        if (NetStatusUtils.isConnected(context)) {
            // loginMemId is passed through unchanged; a failure whose message is empty produces no
            // view callback.
            HttpManager.getInstance().getAllModules(new HttpSubscriber<>(new SubscriberOnNextListener<StarModel>() {
                @Override
                public void onSuccess(StarModel resultBean) {
                    iView.initStarModel(resultBean);
                }

                @Override
                public void onError(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        iView.initNetDate(msg);
                    }
                }
            }), loginMemId);
        } else {
            showShortToast("网络无连接，请检查网络设置");
            iView.initNetError();
        }
    }

}
