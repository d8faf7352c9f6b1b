/*
 * Shows text lines in adapter_upload rows and always shows at least ten rows, padding any rows
 * past the data with blank text.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.R;

public class UploadAdapter extends BGARecyclerViewAdapter<String> {



    public UploadAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, String content) {
        helper.setText(R.id.content,content);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_upload;
    }

    @Override
    public int getItemCount() {
        // With 3 items the count is 10, and rows 3 to 9 get "" from getItem. With 12 items the
        // count is 12.
        if(mData.size()>10) {
            return super.getItemCount();
        }else{
            return 10;
        }
    }

    @Override
    public String getItem(int position) {
        // Positions past the end of the data return an empty string instead of reading mData.
        if(mData.size()>position) {
            return super.getItem(position);
        }else{
            return "";
        }
    }
}
