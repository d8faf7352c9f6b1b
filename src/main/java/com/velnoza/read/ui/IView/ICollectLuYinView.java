package com.velnoza.read.ui.IView;

import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.INetBaseView;

/**
 * View contract on top of INetBaseView. The list result and the per-item ApiResponse come through
 * separate calls, and the latter carries the recording's id.
 */
public interface ICollectLuYinView extends INetBaseView {
    void apiResponse(ApiResponse apiResponse,int id);
    void recordingListModule(RecordingListModule module);
}
