/*
 * Callbacks for the user's own materials: the list as a ResourceListModule, plus batch and single
 * delete results, each delivered with an ids string.
 */
package com.velnoza.read.ui.IView;

import com.velnoza.read.module.ResourceListModule;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.INetBaseView;

public interface IMineMaterialView extends INetBaseView {
    void recordingListModule(ResourceListModule module);
    void deleteArraylist(ApiResponse apiResponse,String ids);
    void deleteItem(ApiResponse apiResponse,String ids);
}
