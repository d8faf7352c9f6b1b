package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.R;

/**
 * Shows a text one paragraph per row, at the size level picked in the text-size sheet.
 */
public class StringAdapter extends BGARecyclerViewAdapter<String> {

    /**
     * Sizes in sp for levels 0 to 3, the steps of BaseWifiFragment's text-size sheet.
     */
    private static final int[] TEXT_SIZES = new int[]{14, 16, 18, 20};
    private int textType = 0;

    public StringAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, String model) {
        helper.setText(R.id.text, model);
        helper.getTextView(R.id.text).setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[textType]);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_string;
    }

    /**
     * Takes a level from 0 to 3; every row is rebound with the new size.
     */
    public void setTextType(int textType) {
        this.textType = textType;
        notifyDataSetChanged();
    }
}
