/*
 * Setup steps a view performs when its presenter calls init.
 */
package com.velnoza.read.ui.ABase;

public interface IBaseView {
    void initView();
    void initClick();
}
