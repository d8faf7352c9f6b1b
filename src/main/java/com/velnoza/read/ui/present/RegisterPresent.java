/*
 * Handles registration: sendCode requests a verification code for a phone number, and regist
 * submits the username, password and code, with each result going to the IRegisterView. Neither
 * method checks connectivity first, so offline failures arrive only through onError. Errors reach
 * initNetDate only when their message is non-empty.
 */
package com.velnoza.read.ui.present;

import android.content.Context;
import android.text.TextUtils;

import com.velnoza.read.module.UserBean;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.net.subscriber.ProgressHttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.IRegisterView;

public class RegisterPresent extends BasePresenter<IRegisterView>{

    public RegisterPresent(Context context, IRegisterView registerView) {
        super(context,registerView);

    }
    /**
     * 发送验证码
     */
    public void sendCode(String phone) {
        // Uses a plain HttpSubscriber rather than the progress variant used by regist, and
        // forwards the ApiResponse as received.
        HttpManager.getInstance().sendCode(new HttpSubscriber<>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse resultBean) {
                iView.initApiResponse(resultBean);
            }

            @Override
            public void onError(String msg) {
                if (!TextUtils.isEmpty(msg)){
                    iView.initNetDate(msg);
                }
            }
        }), phone);

    }

    public void regist(String username,String password,String code){
        HttpManager.getInstance().regist(new ProgressHttpSubscriber<>(new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onSuccess(UserBean resultBean) {
                // A null UserBean is dropped, so a success with no user produces no view callback
                // at all.
                if (resultBean != null){
                    iView.initUserBean(resultBean);
                }
            }

            @Override
            public void onError(String msg) {
                if (!TextUtils.isEmpty(msg)){
                    iView.initNetDate(msg);
                }
            }
        },context),username,password,code);
    }

}
