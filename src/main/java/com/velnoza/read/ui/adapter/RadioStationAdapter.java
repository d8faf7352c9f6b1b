/*
 * Binds RecordingModule items into ranked rows that show duration, listen count, reader nickname,
 * title and a 1-based position. The row at setCheckPosition is highlighted with a different
 * background and title color. Every row's share view reports child clicks.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.R;
import com.velnoza.read.module.RecordingModule;

public class RadioStationAdapter extends BGARecyclerViewAdapter<RecordingModule> {

    /**
     * -1 matches no position, because positions start at 0, so by default no row is highlighted.
     */
    private int setCheckPosition=-1;

    public void setSetCheckPosition(int setCheckPosition) {
        // Rebinding every row clears the old highlight and applies the new one.
        this.setCheckPosition = setCheckPosition;
        notifyDataSetChanged();
    }

    public int getSetCheckPosition() {
        return setCheckPosition;
    }

    public RadioStationAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {

        // The same share view is registered for every view type.
        helper.setItemChildClickListener(R.id.share);

    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, RecordingModule recordingModule) {
        // position + 1 gives the displayed rank, so position 0 shows "1". The "" + prefix turns
        // numbers into strings for setText.
        helper.setText(R.id.duration,recordingModule.getDurationStr()).
                setText(R.id.playtimes1,""+recordingModule.getRealListenCount()).
                setText(R.id.reader,recordingModule.getMember().getNickName()).
                setText(R.id.title,""+recordingModule.getTitle()).
                setText(R.id.postion,""+(position+1));
        // Both branches set both the background and the title color, so a reused holder never
        // keeps an earlier highlight.
        if(position==setCheckPosition){
            helper.setBackgroundColorRes(R.id.backgourd,R.color.app_color_backgourd);
            helper.setTextColorRes(R.id.title,R.color.app_standard_yellow);
        }else {
            helper.setTextColorRes(R.id.title,R.color.app_color_black);
            helper.setBackgroundColorRes(R.id.backgourd,R.color.app_color_white);
        }
        // Without media the type label uses the app name. With media, an empty module name also
        // falls back to the app name.
        if(recordingModule.getMedia()==null){
            helper.setText(R.id.devolop_type,String.format(mContext.getString(R.string.all_type),mContext.getString(R.string.app_name)));
        }else{
            helper.setText(R.id.devolop_type,String.format(mContext.getString(R.string.all_type),TextUtils.isEmpty(recordingModule.getMedia().getModName())?mContext.getString(R.string.app_name):recordingModule.getMedia().getModName()));
        }
    }


    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_radio_station;
    }
}
