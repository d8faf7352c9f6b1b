/*
 * Lists background music choices, each row showing a title and a success or ellipse mark for the
 * base adapter's mCheckedPosition. setDataList puts a fixed entry first, and that row hides the
 * play button; other rows show the button, with a pause icon only on the playing row. Clicks on
 * the play button go out through the item-child listener, and callers report playback back through
 * setPlayItem.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.R;
import com.velnoza.read.module.MusicBackGroudModel;

import java.util.List;

public class BackgroudMusicAdapter extends BGARecyclerViewAdapter<MusicBackGroudModel> {

    private int mCheck = mCheckedPosition;
    /**
     * Defaults to 0, the row with no play button, so no row shows the pause icon until setPlayItem
     * is called.
     */
    private int playItem ;
    private boolean isplay;

    public int getPlayItem() {
        return playItem;
    }

    public boolean isIsplay() {
        return isplay;
    }

    public void setmCheck(int mCheck) {
        this.mCheck = mCheck;
    }

    public int getmCheck() {
        return mCheck;
    }

    public void setPlayItem(int playItem, boolean isplay) {
        this.playItem = playItem;
        this.isplay = isplay;
        // Redraws all rows, so the row that was playing before also goes back to the play icon.
        notifyDataSetChanged();
    }

    public BackgroudMusicAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }


    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        helper.setItemChildClickListener(R.id.adapter_play);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MusicBackGroudModel model) {
        if (position == 0) {
            helper.setVisibility(R.id.adapter_play, View.GONE);
            if (position == mCheckedPosition) {
                helper.setImageResource(R.id.adapter_check, R.mipmap.success);
            } else {
                helper.setImageResource(R.id.adapter_check, R.mipmap.ellipse);
            }
        } else {
            helper.setVisibility(R.id.adapter_play, View.VISIBLE);
            if (position == mCheckedPosition) {
                helper.setImageResource(R.id.adapter_check, R.mipmap.success);
            } else {
                helper.setImageResource(R.id.adapter_check, R.mipmap.ellipse);
            }
            // Both conditions are needed: setPlayItem(2, false) leaves row 2 with the play icon.
            if (position==playItem&&isplay){
                helper.setImageResource(R.id.adapter_play, R.mipmap.icon_suspend);
            }else {
                helper.setImageResource(R.id.adapter_play, R.mipmap.icon_play_music);
            }

        }
       helper.setText(R.id.adapter_title,model.getTitle());
    }

    public void setDataList(List<MusicBackGroudModel> models) {
        MusicBackGroudModel model = new MusicBackGroudModel();
        // The first entry's title and file path are both set to the same fixed text.
        model.setTitle("无");
        model.setFilePath("无");
        getData().add(model);
        addMoreData(models);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_back_music;
    }
}
