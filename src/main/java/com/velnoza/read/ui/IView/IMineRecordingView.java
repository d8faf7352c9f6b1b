/*
 * Callbacks for the user's recordings: a RecordingListModule list, plus batch and single delete
 * ApiResponses, each delivered with an ids string.
 */
package com.velnoza.read.ui.IView;

import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.INetBaseView;

public interface IMineRecordingView extends INetBaseView {

    void recordingListModule(RecordingListModule module);
    void deleteArraylist(ApiResponse apiResponse,String ids);
    void deleteItem(ApiResponse apiResponse,String ids);
}
