/*
 * Main-screen view contract that adds no methods beyond those of INetBaseView.
 */
package com.velnoza.read.ui.IView;

import com.velnoza.read.ui.ABase.INetBaseView;

public interface IMianView extends INetBaseView {


}
