/*
 * Playback view callbacks that deliver a RecordingModule, an error message string and two separate
 * ApiResponse results, the second from publishing.
 */
package com.velnoza.read.ui.IView;

import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.INetBaseView;

public interface IPlayView extends INetBaseView {
    void recordingModule(RecordingModule module);
    void initErrorDate(String errorDate);
    void setApiResponse(ApiResponse apiResponse);
    void setPublishResponse(ApiResponse apiResponse);

}
