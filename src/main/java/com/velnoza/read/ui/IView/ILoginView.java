/*
 * Login view callbacks that deliver a raw ApiResponse, a parsed UserBean and initAgree's own
 * ApiResponse, each through its own method.
 */
package com.velnoza.read.ui.IView;

import com.velnoza.read.module.UserBean;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.INetBaseView;

public interface ILoginView extends INetBaseView {
    void initApiResponse(ApiResponse apiResponse);
    void initUserBean(UserBean userBean);
    void initAgree(ApiResponse apiResponse );

}
