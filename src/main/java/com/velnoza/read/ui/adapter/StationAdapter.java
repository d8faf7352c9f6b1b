/*
 * Binds station entries into the adapter_station layout. Each row loads the station image through
 * Glide, shows the track count with a suffix and the listen count, and shows the name.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.GlideApp;
import com.velnoza.read.R;
import com.velnoza.read.module.StarModel;

public class StationAdapter extends BGARecyclerViewAdapter<StarModel.DataBean> {

    public StationAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, StarModel.DataBean dataBean) {
        // The same drawable serves as placeholder and error image, so a slow or failed load shows
        // it as well.
        GlideApp.with(mContext).load(dataBean.getImage()).placeholder(R.drawable.all).error(R.drawable.all).into(helper.getImageView(R.id.station_img));
        // Both count views are made visible on every bind, whatever the layout's default is.
        helper.setVisibility(R.id.staion_num,View.VISIBLE).setVisibility(R.id.staion_listetion,View.VISIBLE);
        // The track count gets a fixed suffix character. The listen count is turned into a string
        // with "" +.
        helper.setText(R.id.staion_num,dataBean.getTapeCount()+"首").setText(R.id.staion_listetion,""+dataBean.getListenCount()).setText(R.id.staion_name,dataBean.getName());
    }



    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_station;
    }
}
