/*
 * Binds MediaModule items into rows whose layout depends on an edit flag: normal mode uses
 * swipeable rows with a delete button, and edit mode uses rows with a checkbox. mOpenedSil records
 * which swipe rows are open, so opening one row closes the others. setEdidt closes any open rows
 * before switching modes and then rebinds every row. setCheckAll sets every item's check state and
 * reloads the list.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.R;
import com.velnoza.read.module.MediaModule;
import com.velnoza.read.utils.StringUtils;
import com.velnoza.read.widget.BGASwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialAdapter extends BGARecyclerViewAdapter<MediaModule> {

    /**
     * Swipe layouts currently open. The delegate adds a row when it finishes opening and removes
     * it when it closes. closeOpenedSwipeItemLayoutWithAnim empties the list, but only outside
     * edit mode.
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
        // Closing runs before the flag changes because closeOpenedSwipeItemLayoutWithAnim does
        // nothing once isEdidt is true. Entering edit mode therefore still closes rows opened in
        // normal mode.
        closeOpenedSwipeItemLayoutWithAnim();
        isEdidt = edidt;
        notifyDataSetChanged();
    }

    public MaterialAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }



    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        // Registers only the clickable child that the current layout has: the delete view in edit
        // rows, or the swipe delete button in normal rows.
        if(viewType== R.layout.adapter_recordmodule_first){
            helper.setItemChildClickListener( R.id.adapter_delete);
        }else if(viewType== R.layout.adapter_recordmodule) {
            // 设置删除按钮的点击事件，便于开发者监听该事件
            helper.setItemChildClickListener(R.id.tv_item_bgaswipe_delete);
        }
    }



    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MediaModule model) {
       // Empty or null content shows the no_content string instead.
       helper.setText(R.id.adapter_title,model.getTitle())
               .setText(R.id.adapter_content, TextUtils.isEmpty(model.getContent())?mContext.getString(R.string.no_content):model.getContent());
        // An empty author, or one that is a single space, uses the author-less format with word
        // count and time. Otherwise the author is passed as the first format argument.
        if(!TextUtils.isEmpty(model.getAuthor())&&!model.getAuthor().equals(" ")){
            helper.setText(R.id.adapter_time,String.format(mContext.getString(R.string.material_time),TextUtils.isEmpty(model.getAuthor())?mContext.getString(R.string.app_name):model.getAuthor(),model.getWordCount(),StringUtils.replaceT(model.getCreateTime())));
        }else{
            helper.setText(R.id.adapter_time,String.format(mContext.getResources().getString(R.string.material_time_author),model.getWordCount(),StringUtils.replaceT(model.getCreateTime())));
        }
        // The delegate is attached on every bind. Both the start of an open and a finished open
        // close the other rows, which keeps at most one recorded row open.
        if(getItemViewType(position)==R.layout.adapter_recordmodule){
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
        }else if(getItemViewType(position)==R.layout.adapter_recordmodule_first){
            // Edit rows mirror the model's check flag, which setCheckAll changes.
            helper.setChecked(R.id.adapter_check,model.isCheck());
        }
    }


    /**
     * 关闭已经打开的item
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
      // In edit mode the open list is left untouched.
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
        // The view type is the layout resource id itself, and it is the same for every position.
        if (!isEdidt) {
            return R.layout.adapter_recordmodule;
        } else {
            return R.layout.adapter_recordmodule_first;
        }
    }

    /**
     * Sets the flag on each model, then hands the adapter's own list back to setData so the rows
     * redraw.
     */
    public void setCheckAll(boolean ischeck) {
            for (int index=0;index<getData().size();index++){
                MediaModule model=getData().get(index);
                model.setCheck(ischeck);
                getData().set(index,model);
            }
        setData(getData());
    }

}
