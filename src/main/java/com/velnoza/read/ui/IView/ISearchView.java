package com.velnoza.read.ui.IView;

import com.velnoza.read.module.HotWord;
import com.velnoza.read.module.ResourceListModule;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.INetBaseView;

/**
 * Hot words, the result list and per-item collect responses arrive separately. collectModle
 * carries the item's media id.
 */
public interface ISearchView extends INetBaseView {
    void initHotWord(HotWord hotWord);
    void resourceListModule(ResourceListModule module);
    void collectModle(ApiResponse apiResponse,int medId);
}
