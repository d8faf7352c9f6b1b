/*
 * Upload view contract with one callback, chece, that receives an ApiResponse.
 */
package com.velnoza.read.ui.IView;

import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.INetBaseView;

public interface IUploadView extends INetBaseView {
    void chece(ApiResponse apiResponse);
}
