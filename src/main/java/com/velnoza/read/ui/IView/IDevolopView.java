/*
 * Callbacks a presenter uses to hand the view a RecordingListModule and, through a separate
 * method, a DevolopModule.
 */
package com.velnoza.read.ui.IView;

import com.velnoza.read.module.DevolopModule;
import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.ui.ABase.INetBaseView;

public interface IDevolopView extends INetBaseView {

    void recordingListModule(RecordingListModule module);
    void devolopModule(DevolopModule module);

}
