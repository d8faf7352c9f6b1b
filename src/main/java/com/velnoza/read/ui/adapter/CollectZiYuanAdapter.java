/*
 * Binds collected resources into a RecyclerView: title, content, type, an author line with record
 * and word counts, and a collected or not-collected icon with matching text. Empty content or an
 * empty type name falls back to fixed strings, and taps on adapter_collct_lin go through the
 * item-child listener.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.R;
import com.velnoza.read.module.MediaModule;

public class CollectZiYuanAdapter extends BGARecyclerViewAdapter<MediaModule> {


    public CollectZiYuanAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        helper.setItemChildClickListener(R.id.adapter_collct_lin);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MediaModule model) {
        helper.setText(R.id.adapter_title, model.getTitle())
                .setText(R.id.adapter_content, TextUtils.isEmpty(model.getContent()) ? mContext.getString(R.string.no_content) : model.getContent())
                .setText(R.id.adapter_type, String.format(mContext.getString(R.string.all_type), TextUtils.isEmpty(model.getModName()) ? mContext.getString(R.string.app_name) : model.getModName()));
        // An author that is null, empty or a single space uses voice_author with only the counts;
        // any other author uses voice_authorsan with the author placed before the counts, so an
        // author of " " still takes the first form.
        if (TextUtils.isEmpty(model.getAuthor()) || model.getAuthor().equals(" "))
            helper.setText(R.id.adapter_author, String.format(mContext.getResources().getString(R.string.voice_author), model.getRecordCount(), model.getWordCount()));
        else
            helper.setText(R.id.adapter_author, String.format(mContext.getResources().getString(R.string.voice_authorsan), model.getAuthor(), model.getRecordCount(), model.getWordCount()));
        // Icon and text both follow isCollect, so each row always shows a matching pair.
        if (model.isCollect()) {
            helper.setImageResource(R.id.adapter_collect_img, R.mipmap.icon_collection_selection);
            helper.setText(R.id.adapter_collect_num, mContext.getString(R.string.collct_have));
        } else {
            helper.setImageResource(R.id.adapter_collect_img, R.mipmap.icon_collection);
            helper.setText(R.id.adapter_collect_num, mContext.getString(R.string.collect_no));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_collect_ziyuan;
    }
}
