/*
 * Feeds a pager from a list of Fragments, which either setList overload replaces before telling
 * the pager to rebuild its pages. getItem and getCount read the current list and treat a null list
 * as empty, giving a count of 0.
 */
package com.velnoza.read.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> list = new ArrayList<>();
    private Context context;

    public ChannelViewPagerAdapter(FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setList(List<Fragment> list, String[] titles) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setList(List<Fragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }
}
