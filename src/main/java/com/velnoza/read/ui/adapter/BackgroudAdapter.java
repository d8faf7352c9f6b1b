/*
 * Shows background images in a RecyclerView with one layout. setDataList puts an empty IMGModel
 * first, so row 0 always shows a fixed photo icon and no mark. Later rows load the model's file
 * path with Glide and show a success or ellipse mark, depending on whether the row equals the base
 * adapter's mCheckedPosition.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.GlideApp;
import com.velnoza.read.R;
import com.velnoza.read.module.IMGModel;

import java.util.List;

public class BackgroudAdapter extends BGARecyclerViewAdapter<IMGModel> {
    /**
     * Starts from the base adapter's checked position at construction and changes only through
     * setmCheck; fillData never reads it.
     */
    private int mCheck = mCheckedPosition;

    public void setmCheck(int mCheck) {
        this.mCheck = mCheck;
    }

    public int getmCheck() {
        return mCheck;
    }

    public BackgroudAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, IMGModel model) {
        if (position == mCheckedPosition) {
            if (position == 0) {
                helper.setVisibility(R.id.adapter_check, View.GONE);
                helper.setImageResource(R.id.adapter_back_img, R.mipmap.photo);
            } else {
                helper.setVisibility(R.id.adapter_check, View.VISIBLE).setImageResource(R.id.adapter_check, R.mipmap.success);
                GlideApp.with(mContext).load(model.getFilePath()).into(helper.getImageView(R.id.adapter_back_img));
            }
        } else {
            if (position == 0) {
                helper.setVisibility(R.id.adapter_check, View.GONE);
                helper.setImageResource(R.id.adapter_back_img, R.mipmap.photo);
            } else {
                helper.setVisibility(R.id.adapter_check, View.VISIBLE).setImageResource(R.id.adapter_check, R.mipmap.ellipse);
                GlideApp.with(mContext).load(model.getFilePath()).into(helper.getImageView(R.id.adapter_back_img));
            }
        }
    }

    /**
     * The empty model goes in before the real ones so that they start at row 1; three models give
     * four rows.
     */
    public void setDataList(List<IMGModel> models) {
        IMGModel model = new IMGModel();
        getData().add(model);
        addMoreData(models);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_backgourd;
    }
}
