package com.velnoza.read.ui.IView;

import com.velnoza.read.module.ClassifyModule;
import com.velnoza.read.module.ResourceListModule;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.INetBaseView;

import java.util.List;

/**
 * Categories arrive as a plain List rather than a wrapper module. collectModle carries the item's
 * media id.
 */
public interface IVoiceView extends INetBaseView {

    void classifyListModule(List<ClassifyModule> propertiesList);

    void resourceListModule(ResourceListModule module);
    void collectModle(ApiResponse apiResponse,int medId);
}
