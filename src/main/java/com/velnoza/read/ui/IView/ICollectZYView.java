package com.velnoza.read.ui.IView;

import com.velnoza.read.module.ResourceListModule;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.INetBaseView;

/**
 * Same shape as ICollectLuYinView but for ResourceListModule. collectModle receives the media id
 * alongside its ApiResponse.
 */
public interface ICollectZYView extends INetBaseView {
    void resourceListModule(ResourceListModule module);
    void collectModle(ApiResponse apiResponse, int medId);
}
