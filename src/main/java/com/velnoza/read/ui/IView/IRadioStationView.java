/*
 * Callbacks that hand the radio station view a RecordingListModule and, separately, an error
 * message string.
 */
package com.velnoza.read.ui.IView;

import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.ui.ABase.INetBaseView;

public interface IRadioStationView extends INetBaseView {

    void initErrorDate(String errorDate);

    void recordingListModule(RecordingListModule module);
}
