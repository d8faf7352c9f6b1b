/*
 * View callbacks for the Weixin sign-in flow, one method per network step: token exchange, the
 * registration lookup, registration, the token after registering and the user's profile.
 * initWeixinUser is the only one that receives both the raw ApiResponse and a parsed
 * WeixinUserModel in one call.
 */
package com.velnoza.read.ui.IView;

import com.velnoza.read.module.UserBean;
import com.velnoza.read.module.WEiXinModel;
import com.velnoza.read.module.WeixinUserModel;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.INetBaseView;

public interface ILoginWeixinView extends INetBaseView {
    /**
     * 微信登录
     */
    void initWeixinToken(WEiXinModel weiXinModel);

    /**
     * 查询微信是否注册
     */
    void initWeixinUser(ApiResponse apiResponse , WeixinUserModel weixinUserModel);

    /**
     * 微信注册
     */
    void initApiResponse(ApiResponse apiResponse);

    /**
     * 注册微信获取token
     */
    void initUserBean(UserBean userBean);

    /**
     * 获取微信用户信息
     */
    void initWeixinUserModel(WeixinUserModel weixinUserModel);
}
