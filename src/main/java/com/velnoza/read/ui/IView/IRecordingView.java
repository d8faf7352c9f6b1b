/*
 * Recording-screen callbacks: three upload ApiResponse results (image, read, recording), a
 * MediaDesModel and an error message string, each through its own method.
 */
package com.velnoza.read.ui.IView;

import com.velnoza.read.module.MediaDesModel;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.INetBaseView;

public interface IRecordingView extends INetBaseView {
    void uploadImage(ApiResponse apiResponse);
    void uploadRead(ApiResponse apiResponse);
    void uploadRecording(ApiResponse apiResponse);
    void mediaDesModel(MediaDesModel mediaDesModel);
    void initErrorDate(String errorDate);


}
