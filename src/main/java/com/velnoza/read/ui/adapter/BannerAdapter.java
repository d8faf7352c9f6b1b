/*
 * Binds banner entries into a RecyclerView, with every row using the item_image layout and loading
 * the entry's file path into image_banner with Glide; no other data is shown.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.GlideApp;
import com.velnoza.read.R;
import com.velnoza.read.module.DevolopModule;

public class BannerAdapter extends BGARecyclerViewAdapter<DevolopModule.BannersBean> {


    public BannerAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DevolopModule.BannersBean model) {
        GlideApp.with(mContext).load(model.getFilePath()).into(helper.getImageView(R.id.image_banner));
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_image;
    }
}
