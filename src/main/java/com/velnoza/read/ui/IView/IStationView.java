/*
 * View contract with one callback that delivers a StarModel to the station view.
 */
package com.velnoza.read.ui.IView;

import com.velnoza.read.module.StarModel;
import com.velnoza.read.ui.ABase.INetBaseView;

public interface IStationView extends INetBaseView {
    void initStarModel(StarModel starModel);
}
