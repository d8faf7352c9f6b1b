/*
 * Binds collected recordings to the same adapter_devolop layout that DevolopAdapter uses: author
 * avatar, title, creation time, listen and like counts, author name, media type and text, and a
 * filled or empty heart. Taps on adapter_love_lin are reported through the item-child listener.
 */
package com.velnoza.read.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.velnoza.read.GlideApp;
import com.velnoza.read.R;
import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.utils.StringUtils;

public class CollectRecordingAdapter extends BGARecyclerViewAdapter<RecordingModule> {


    public CollectRecordingAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }


    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        helper.setItemChildClickListener(R.id.adapter_love_lin);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, RecordingModule model) {
        // getMember is read here and below without a null check, so each model needs a member; a
        // missing or failed avatar falls back to the head image.
        GlideApp.with(mContext).load(model.getMember().getHeaderImg()).placeholder(R.mipmap.head).error(R.mipmap.head).into(helper.getImageView(R.id.devolop_head));
        helper.setText(R.id.devolop_title, model.getTitle())
                .setText(R.id.devolop_date, String.format(mContext.getString(R.string.devolop_publish), StringUtils.replaceT(model.getCreateTimeStr())))
                .setText(R.id.adapter_play_num, model.getRealListenCount() + "")
                .setText(R.id.adapter_heart_num, model.getLikeCount() + "")
                .setText(R.id.devolop_name, String.format(mContext.getString(R.string.devolop_author), model.getMember().getNickName()));
        // With no media, both type and content use fallbacks; with media, each falls back on its
        // own, so an empty modName with content text shows the app name and that text.
        if (model.getMedia() == null) {
            helper.setText(R.id.devolop_type, String.format(mContext.getString(R.string.all_type), mContext.getString(R.string.app_name)))
                    .setText(R.id.devolop_content, mContext.getString(R.string.no_content));
        } else {
            helper.setText(R.id.devolop_type, String.format(mContext.getString(R.string.all_type), TextUtils.isEmpty(model.getMedia().getModName()) ? mContext.getString(R.string.app_name) : model.getMedia().getModName()))
                    .setText(R.id.devolop_content, TextUtils.isEmpty(model.getMedia().getContent()) ? mContext.getString(R.string.no_content) : model.getMedia().getContent());
        }
        // This adapter never shows the hot icon that DevolopAdapter puts beside the name, so the
        // side drawables are always cleared.
        helper.getTextView(R.id.devolop_name).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (model.isIsLike()) {
            helper.setImageResource(R.id.adapter_heart_img, R.mipmap.icon_heart_chenk);
        } else {
            helper.setImageResource(R.id.adapter_heart_img, R.mipmap.icon_heart_unchenk);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_devolop;
    }
}
