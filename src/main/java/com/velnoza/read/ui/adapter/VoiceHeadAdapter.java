/*
 * Shows category chips for the items whose parent id matches a given id. A non-zero parent also
 * gets an "all" entry placed first. The chip at the base adapter's mCheckedPosition gets a yellow
 * background and a white label. setCheck finds an id's position and marks it checked. Position 0
 * always uses its own layout.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.R;
import com.velnoza.read.module.ClassifyModule;

import java.util.List;

public class VoiceHeadAdapter extends BGARecyclerViewAdapter<ClassifyModule> {

    public VoiceHeadAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ClassifyModule model) {
       // mCheckedPosition belongs to the base adapter and is changed through setCheckedPosition,
       // as setCheck does.
       if(mCheckedPosition==position){
           helper.setBackgroundRes(R.id.adapter_voice_name, R.drawable.btn_corners_yellow);
           helper.setTextColorRes(R.id.adapter_voice_name, R.color.wihte);
       }else{
           helper.setBackgroundRes(R.id.adapter_voice_name, R.drawable.btn_corners_backgourd);
           helper.setTextColorRes(R.id.adapter_voice_name, R.color.app_color_black_light);
       }
        helper.setText(R.id.adapter_voice_name,model.getName());
    }

    /**
     *
     * @param list 所有数据
     * @param parentId 父级id
     */
    public void setDateList(List<ClassifyModule> list,int parentId){
        // Old data is cleared first, so the list holds only the categories for this parent.
        clear();
        // The "all" entry takes the parent's own id, so setCheck(parentId) selects it. A parentId
        // of 0 adds no such entry and keeps only the items whose parent id is 0.
        if(parentId!=0) {
            ClassifyModule module=new ClassifyModule();
            module.setId(parentId);
            module.setName(mContext.getString(R.string.all));
            getData().add(module);
        }
        // The filter keeps the input order. For parentId 5 with children 8 and 9, the data becomes
        // "all"(5), 8, 9.
        for (ClassifyModule m:list){
            if(m.getParentId()==parentId){
                getData().add(m);
            }
        }
        // A full refresh is needed because items were added straight to the backing list.
        notifyDataSetChanged();
    }

    /**
     * 选中指定id
     * @param id
     */
    public void setCheck(int id){
        // The first item whose id matches is checked. If no item matches, the checked position
        // stays as it was.
        for (int index=0;index<getData().size();index++){
            if(getData().get(index).getId()==id) {
                setCheckedPosition(index);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 takes the first-item layout whether it holds the "all" entry or a real
        // category.
        if(position==0){
            return R.layout.adapter_recording_head_frist;
        }else{
            return R.layout.adapter_recording_head;
        }
    }
}
