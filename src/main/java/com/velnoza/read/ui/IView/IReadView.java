/*
 * View contract that adds one argument-less callback, initNetDate, to INetBaseView.
 */
package com.velnoza.read.ui.IView;

import com.velnoza.read.ui.ABase.INetBaseView;

public interface IReadView extends INetBaseView {
    void initNetDate();

}
