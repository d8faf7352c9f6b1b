/*
 * Binds category entries into a RecyclerView: each row shows the model's name in
 * adapter_classify_name and loads its image path into adapter_classify_img with Glide, all using
 * the adapter_classify layout.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.GlideApp;
import com.velnoza.read.R;
import com.velnoza.read.module.ClassifyModule;

public class ClassifyAdapter extends BGARecyclerViewAdapter<ClassifyModule> {


    public ClassifyAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ClassifyModule model) {
        helper.setText(R.id.adapter_classify_name, model.getName());
        GlideApp.with(mContext).load(model.getImagePath()).into(helper.getImageView(R.id.adapter_classify_img));
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_classify;
    }
}
