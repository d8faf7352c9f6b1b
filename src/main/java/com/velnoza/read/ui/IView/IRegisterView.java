/*
 * Registration callbacks that deliver the raw ApiResponse and the parsed UserBean through separate
 * methods.
 */
package com.velnoza.read.ui.IView;

import com.velnoza.read.module.UserBean;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.INetBaseView;

public interface IRegisterView extends INetBaseView {

    void initApiResponse(ApiResponse apiResponse);
    void initUserBean(UserBean userBean);
}
