/*
 * Binds MediaModule items into collectable resource rows. Each row shows title, content, module
 * type, an author line with record and word counts, and a collect icon with its label. The collect
 * area and the type label report child clicks.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.R;
import com.velnoza.read.module.MediaModule;

public class VoiceAdapter extends BGARecyclerViewAdapter<MediaModule> {


    public VoiceAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
            // Both views are registered for every view type, since all rows share one layout.
            helper.setItemChildClickListener( R.id.adapter_collct_lin);
            helper.setItemChildClickListener( R.id.adapter_type);
    }



    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MediaModule model) {
       // Empty content shows no_content, and an empty module name puts the app name into the
       // all_type format.
       helper.setText(R.id.adapter_title,model.getTitle())
               .setText(R.id.adapter_content, TextUtils.isEmpty(model.getContent())?mContext.getString(R.string.no_content):model.getContent())
               .setText(R.id.adapter_type,String.format(mContext.getString(R.string.all_type),TextUtils.isEmpty(model.getModName())?mContext.getString(R.string.app_name):model.getModName()));
      // An empty author, or one that is a single space, uses the voice_author format with only
      // record and word counts. Otherwise voice_authorsan also receives the author as its first
      // argument.
      if(!TextUtils.isEmpty(model.getAuthor())&&!model.getAuthor().equals(" ")){

          helper.setText(R.id.adapter_author,String.format(mContext.getResources().getString(R.string.voice_authorsan),model.getAuthor(),model.getRecordCount(),model.getWordCount()));
      }else{
          helper.setText(R.id.adapter_author,String.format(mContext.getResources().getString(R.string.voice_author),model.getRecordCount(),model.getWordCount()));
      }
       // Both branches set the icon and the label, so a reused row always reflects the model's
       // collect flag.
       if(model.isCollect()){
           helper.setImageResource(R.id.adapter_collect_img,R.mipmap.icon_collection_selection);
           helper.setText(R.id.adapter_collect_num,mContext.getString(R.string.collct_have));
       }else{
           helper.setImageResource(R.id.adapter_collect_img,R.mipmap.icon_collection);
           helper.setText(R.id.adapter_collect_num,mContext.getString(R.string.collect_no));
       }
    }


    @Override
    public int getItemViewType(int position) {
        // One layout serves every position.
        return R.layout.adapter_collect_ziyuan;
    }
}
