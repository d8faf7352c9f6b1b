/*
 * Runs the account requests: sending a verification code, binding a WeChat account, registering,
 * changing a password, logging in and fetching the agreement. None of them checks connectivity
 * first. Register, password change and login use a ProgressHttpSubscriber built with the context;
 * the other three use a plain HttpSubscriber. Every call that returns a user goes to initUserBean,
 * so the view handles login, registration, binding and password change the same way. sendCode
 * reports to initApiResponse and agreemen to initAgree. Error messages reach initNetDate only when
 * non-empty.
 */
package com.velnoza.read.ui.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velnoza.read.module.UserBean;
import com.velnoza.read.module.WeixinUserModel;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.net.subscriber.ProgressHttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.ILoginView;

public class LoginPresent extends BasePresenter<ILoginView> {

    public LoginPresent(Context activity, ILoginView iView) {
        super(activity, iView);
    }

    public void sendCode(String phone) {
        HttpManager.getInstance().sendCode(new HttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse module) {
                // The response is passed on without a null check, unlike the user-returning calls.
                iView.initApiResponse(module);
            }

            @Override
            public void onError(String error) {
                if (!TextUtils.isEmpty(error)){
                    iView.initNetDate(error);
                }
            }
        }), phone);
    }

    /**
     * module must be non-null, since its five fields are read before the request is sent, along
     * with the phone, code and password.
     */
    public void bind_WeiXin(WeixinUserModel module, String phone, String code, String password) {
        HttpManager.getInstance().bind_WeiXin(new HttpSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                iView.initUserBean(bean);
            }

            @Override
            public void onError(String error) {
                // Every error is logged, even an empty one that the check below then drops.
                Log.i("httpname", "onError: "+error);
                if (!TextUtils.isEmpty(error)){
                    iView.initNetDate(error);
                }
            }
        }), module.getOpenid(),
                module.getUnionid(),
                module.getNickname(),
                module.getHeadimgurl(),
                module.getSex(), phone, code, password);

    }


    public void regist(String phone, String code, String password) {
        HttpManager.getInstance().regist(new ProgressHttpSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                // A null user is ignored, so the view gets neither initUserBean nor an error.
                if (userBean != null) {
                    iView.initUserBean(userBean);
                }
            }

            @Override
            public void onError(String error) {
                if (!TextUtils.isEmpty(error)){
                    iView.initNetDate(error);
                }
            }
        }, context), phone, code, password);
    }

    /**
     * Sends the same phone, code and password triple as regist and reports through the same
     * initUserBean.
     */
    public void changePassword(String phone, String code, String password) {
        HttpManager.getInstance().changePassword(new ProgressHttpSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                if (userBean != null) {
                    iView.initUserBean(userBean);
                }
            }

            @Override
            public void onError(String error) {
                if (!TextUtils.isEmpty(error)){
                    iView.initNetDate(error);
                }
            }
        }, context), phone, code, password);
    }


    /**
     * Sends only the phone and password, with no verification code.
     */
    public void login(String phone, String password) {
        HttpManager.getInstance().login(new ProgressHttpSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                if (userBean != null) {
                    iView.initUserBean(userBean);
                }
            }

            @Override
            public void onError(String error) {
                if (!TextUtils.isEmpty(error)){
                    iView.initNetDate(error);
                }
            }
        }, context), phone, password);
    }

    public void agreemen() {
        HttpManager.getInstance().agreemen(new HttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse module) {
                // A null response is dropped, so initAgree only ever receives a value.
                if (module != null) {
                    iView.initAgree(module);
                }
            }

            @Override
            public void onError(String error) {
                if (!TextUtils.isEmpty(error)){
                    iView.initNetDate(error);
                }
            }
        }));
    }

}
