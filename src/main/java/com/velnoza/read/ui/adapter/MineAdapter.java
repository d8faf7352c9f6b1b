/*
 * Binds MineModule menu rows into the adapter_mine layout: an optional left icon, a right arrow
 * icon and a text label. A row whose name equals the login_out string shows no arrow.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.R;
import com.velnoza.read.module.MineModule;

public class MineAdapter extends BGARecyclerViewAdapter<MineModule> {

    public MineAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MineModule model) {
        // A getDrable value of 0 means no icon, so the view is hidden. Both branches set
        // visibility so that a reused holder never keeps the previous row's state.
        if(model.getDrable()==0){
            helper.setVisibility(R.id.mine_src, View.GONE);
        }else{
            helper.setVisibility(R.id.mine_src, View.VISIBLE);
            helper.setImageResource(R.id.mine_src,model.getDrable());
        }
        // A right icon of 0 falls back to the default arrow mipmap.
        if(model.getRightDrable()==0){
            helper.setImageResource(R.id.arrow, R.mipmap.arrow);
        }else{
            helper.setImageResource(R.id.arrow,model.getRightDrable());
        }
        // The label is compared with the localized login_out string, so the arrow is hidden only
        // for that exact text.
        if(model.getName().equals(mContext.getString(R.string.login_out))){
            helper.setVisibility(R.id.arrow,View.GONE);
        }else{
            helper.setVisibility(R.id.arrow,View.VISIBLE);
        }
        helper.setText(R.id.mine_text,model.getName());

    }



    @Override
    public int getItemViewType(int position) {
            return R.layout.adapter_mine;
    }




}
