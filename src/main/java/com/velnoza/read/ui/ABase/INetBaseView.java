/*
 * View that also reports network failure, empty results and bad data.
 */
package com.velnoza.read.ui.ABase;

public interface INetBaseView extends IBaseView {
    void initNetError();
    void initEmpt();
    void initNetDate(String msg);
}
