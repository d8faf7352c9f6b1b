/*
 * Binds RecordingModule items into rows that show their source platform, title, creation time,
 * duration, media content and type. An edit flag switches every row between a swipeable layout
 * with a delete button and a layout with a checkbox. mOpenedSil records open swipe rows so that
 * opening one closes the others. setEdidt closes any open rows before switching modes and then
 * rebinds every row. setCheckAll sets every item's check state and reloads the list.
 */
package com.velnoza.read.ui.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.R;
import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.utils.StringUtils;
import com.velnoza.read.widget.BGASwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class MineRecordinglAdapter extends BGARecyclerViewAdapter<RecordingModule> {

    /**
     * Swipe layouts currently open. The delegate fills this list, and
     * closeOpenedSwipeItemLayoutWithAnim empties it, but only outside edit mode.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();
    /**
     * getItemViewType reads this flag, so changing it switches the layout of every row.
     */
    private boolean isEdidt=false;

    public boolean isEdidt() {
        return isEdidt;
    }

    public void setEdidt(boolean edidt) {
        // Closing has to run before the flag changes, because closeOpenedSwipeItemLayoutWithAnim
        // skips its work while isEdidt is true.
        closeOpenedSwipeItemLayoutWithAnim();
        isEdidt = edidt;
        notifyDataSetChanged();
    }

    public MineRecordinglAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }



    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        // Registers only the clickable child that the current layout has: the delete view in edit
        // rows, or the swipe delete button in normal rows.
        if(viewType== R.layout.adapter_mine_recording_delete){
            helper.setItemChildClickListener( R.id.adapter_delete);
        }else if(viewType== R.layout.adapter_mine_recording) {
            // 设置删除按钮的点击事件，便于开发者监听该事件
            helper.setItemChildClickListener(R.id.tv_item_bgaswipe_delete);
        }
    }



    /**
     * RequiresApi is needed because Context.getDrawable(int) exists from API 21. The platform
     * string selects the left icon and label of the source view. A value other than the three
     * cases leaves that view as it was.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void fillData(BGAViewHolderHelper helper, int position, RecordingModule model) {
        //判断数据来源：Machine--录音机 WeiXinMini--微信小程序 App--App录音
        switch (model.getPlatform()){
            // Each case sets the drawable on the left side using its intrinsic bounds, then sets
            // the matching label.
            case "Machine":
                helper.getTextView(R.id.adapter_from).setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.mipmap.from1),null,null,null);
                helper.setText(R.id.adapter_from, mContext.getString(R.string.machine));
                break;
            case "WeiXinMini":
                helper.getTextView(R.id.adapter_from).setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.mipmap.from2),null,null,null);
                helper.setText(R.id.adapter_from, mContext.getString(R.string.weixinmimi));
                break;
            case "App":
                helper.getTextView(R.id.adapter_from).setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.mipmap.from3),null,null,null);
                helper.setText(R.id.adapter_from, mContext.getString(R.string.app_from));
                break;
        }
        // The creation time goes through StringUtils.replaceT before display. Duration uses the
        // model's preformatted string.
        helper.setText(R.id.adapter_title,model.getTitle())
                .setText(R.id.adapter_public_time, StringUtils.replaceT(model.getCreateTimeStr()))
                .setText(R.id.adapter_time,model.getDurationStr())
              ;
        // With no media, both the content and the type fall back to the app name.
        if(model.getMedia()==null){
            helper.setText(R.id.adapter_content,mContext.getString(R.string.app_name))
                    .setText(R.id.adapter_type,String.format(mContext.getString(R.string.all_type),mContext.getString(R.string.app_name)));
        }else{
            // With media, empty content shows no_content, and an empty module name puts the app
            // name into the all_type format.
            helper.setText(R.id.adapter_content, TextUtils.isEmpty(model.getMedia().getContent())?mContext.getString(R.string.no_content):model.getMedia().getContent())
                    .setText(R.id.adapter_type,String.format(mContext.getString(R.string.all_type),TextUtils.isEmpty(model.getMedia().getModName())?mContext.getString(R.string.app_name):model.getMedia().getModName()));
        }
        // The delegate is attached on every bind. Both the start of an open and a finished open
        // close the other rows first.
        if(getItemViewType(position)==R.layout.adapter_mine_recording){
            ((BGASwipeItemLayout)helper.getView(R.id.sil_item_bgaswipe_root)).setSwipeAble(true);
            ((BGASwipeItemLayout)helper.getView(R.id.sil_item_bgaswipe_root)).setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                    closeOpenedSwipeItemLayoutWithAnim();
                    mOpenedSil.add(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                    mOpenedSil.remove(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                    closeOpenedSwipeItemLayoutWithAnim();
                }
            });
        }else if(getItemViewType(position)==R.layout.adapter_mine_recording_delete){
            // Edit rows mirror the model's check flag, which setCheckAll changes.
            helper.setChecked(R.id.adapter_check,model.isCheck());
        }
    }


    /**
     * 关闭已经打开的item
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        // In edit mode the open list is kept as it is.
        if(!isEdidt){
            for (BGASwipeItemLayout sil : mOpenedSil) {
                sil.closeWithAnim();
            }
            // The list is emptied once, after every recorded row has been told to close.
            mOpenedSil.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type and is the same for all positions.
        if (!isEdidt) {
            return R.layout.adapter_mine_recording;
        } else {
            return R.layout.adapter_mine_recording_delete;
        }
    }

    /**
     * Sets the flag on each model, then passes the adapter's own list back to setData so the rows
     * redraw.
     */
    public void setCheckAll(boolean ischeck) {
        for (int index=0;index<getData().size();index++){
            RecordingModule model=getData().get(index);
            model.setCheck(ischeck);
            getData().set(index,model);
        }
        setData(getData());
    }

}
