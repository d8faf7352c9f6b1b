/*
 * Lists search history strings, numbering each row from 1 and showing at most ten rows.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.R;

public class SearchHistoryAdapter extends BGARecyclerViewAdapter<String> {

    public SearchHistoryAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, String model) {
       // The rank is position + 1, so the first entry shows "1".
       helper.setText(R.id.tv_search_num,""+(position+1)).setText(R.id.tv_search_title,model);
    }


    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_search_history;
    }

    @Override
    public int getItemCount() {
        // With 15 stored entries only the first ten are shown. The stored list itself is left
        // unchanged.
        if(getData().size()>10){
            return 10;
        }
        return super.getItemCount();
    }
}
