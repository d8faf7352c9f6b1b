/*
 * Runs the account flows for the login screen: a Weixin token exchange and profile fetch, then the
 * server's Weixin login or bind, plus SMS code, registration, password change and password login.
 * Each method hands its arguments to WeixinHttpManager or HttpManager together with a listener
 * that forwards the result to the inherited iView. userinfo delivers a WeixinUserModel to the
 * view, the same type that loginWeiXin and bind_WeiXin later take as input. accessToken, regist,
 * changePassword and login wrap their listener in ProgressHttpSubscriber with the presenter's
 * context, while the other four use HttpSubscriber without it.
 */
package com.velnoza.read.ui.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velnoza.read.module.UserBean;
import com.velnoza.read.module.WEiXinModel;
import com.velnoza.read.module.WeixinUserModel;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.WeixinHttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.net.subscriber.ProgressHttpSubscriber;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.IView.ILoginWeixinView;

public class LoginWeixinPresent extends BasePresenter<ILoginWeixinView> {

    public LoginWeixinPresent(Context context, ILoginWeixinView iView) {
        super(context, iView);
    }

    /*登陆微信*/
    public void accessToken(String appid, String secret, String code) {

        // appid, secret and code go through unchanged after the subscriber. The WEiXinModel
        // reaches initWeixinToken without a null check, unlike userinfo below.
        WeixinHttpManager.getInstance().accessToken(new ProgressHttpSubscriber<WEiXinModel>(new SubscriberOnNextListener<WEiXinModel>() {
            @Override
            public void onSuccess(WEiXinModel wEiXinModel) {
                iView.initWeixinToken(wEiXinModel);
            }

            @Override
            public void onError(String message) {
                // TextUtils.isEmpty is true for both null and "", so an error with no text
                // produces no view callback at all. Every onError in this class uses the same
                // guard.
                if (!TextUtils.isEmpty(message))
                    iView.initNetDate(message);
            }
        }, context), appid, secret, code);

    }


    public void userinfo(String access_token, String openid) {
        WeixinHttpManager.getInstance().userinfo(new HttpSubscriber<>(new SubscriberOnNextListener<WeixinUserModel>() {
            @Override
            public void onSuccess(WeixinUserModel weixinUserModel) {
                // A null profile is dropped, so the view is told nothing in that case.
                if (weixinUserModel != null) {
                    iView.initWeixinUserModel(weixinUserModel);
                }
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message))
                    iView.initNetDate(message);
            }
        }), access_token, openid);
    }

    /**
     * userModel must not be null, because its getters are read while the request is built. openid,
     * unionid, nickname, headimgurl and sex are sent in that order.
     */
    public void loginWeiXin(WeixinUserModel userModel) {
        HttpManager.getInstance().loginWeiXin(new HttpSubscriber<ApiResponse<UserBean>>(new SubscriberOnNextListener<ApiResponse<UserBean>>() {
            @Override
            public void onSuccess(ApiResponse<UserBean> userBeanApiResponse) {
                Log.i("httpname","onSuccess: o");
                // The request's userModel is captured by the listener, so the view receives the
                // model that was sent alongside the server's reply and can pair the two.
                iView.initWeixinUser(userBeanApiResponse,userModel);
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message))
                    iView.initNetDate(message);
            }
        }), userModel.getOpenid(),userModel.getUnionid(),userModel.getNickname(),userModel.getHeadimgurl(),userModel.getSex());
    }

    /**
     * Sends the same five profile fields as loginWeiXin, in the same order, with memId appended
     * last.
     */
    public void bind_WeiXin(WeixinUserModel model,int memId){
        HttpManager.getInstance().bind_WeiXin(new HttpSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                iView.initUserBean(userBean);
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message))
                    iView.initNetDate(message);
            }
        }), model.getOpenid(), model.getUnionid(), model.getNickname(), model.getHeadimgurl(), model.getSex(),memId);
    }

    public void sendCode(String phonenumber) {
        HttpManager.getInstance().sendCode(new HttpSubscriber<>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // The raw ApiResponse is forwarded with no null check, so the view must read its
                // status itself.
                iView.initApiResponse(apiResponse);
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message))
                    iView.initNetDate(message);
            }
        }), phonenumber);
    }


    /**
     * regist, changePassword and login share initUserBean with bind_WeiXin, so the view receives a
     * UserBean through one callback whichever request produced it.
     */
    public void regist(String account, String password, String code) {
        HttpManager.getInstance().regist(new ProgressHttpSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                if (userBean != null) {
                    iView.initUserBean(userBean);
                }
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message))
                    iView.initNetDate(message);
            }
        }, context), account, password, code);
    }

    /**
     * comfirmpassword is passed along as given; nothing here compares it with password.
     */
    public void changePassword(String phonenumber, String password, String comfirmpassword) {
        HttpManager.getInstance().changePassword(new ProgressHttpSubscriber<UserBean>(new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                if (userBean != null) {
                    iView.initUserBean(userBean);
                }
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message))
                    iView.initNetDate(message);
            }
        }, context), phonenumber, password, comfirmpassword);
    }

    public void login(String account, String password) {
        HttpManager.getInstance().login(new ProgressHttpSubscriber<>(new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                if (userBean != null) {
                    iView.initUserBean(userBean);
                }
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message))
                    iView.initNetDate(message);
            }
        }, context), account, password);
    }
}
