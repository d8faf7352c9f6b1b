/*
 * Builds a screen with a top bar, whose back button defers to the hosting activity, and two tabs
 * driving a ViewPager of two child fragments. initPresenter creates no presenter; it only runs
 * initView and then initClick. initView fills the pager, lets TabLayout create one tab per page,
 * and then swaps each tab's label for a TextView built from itemString. A tab-selection listener
 * sets fake bold on the selected tab's label and clears it on the tab being left.
 */
package com.velnoza.read.ui.fragment.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnoza.read.R;
import com.velnoza.read.ui.ABase.BaseFragment;
import com.velnoza.read.ui.ABase.IBaseView;
import com.velnoza.read.ui.adapter.ChannelViewPagerAdapter;
import com.velnoza.read.ui.fragment.mine.coll.CollRecordingFragment;
import com.velnoza.read.ui.fragment.mine.coll.CollZiYuanFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class MineCollFragment extends BaseFragment implements IBaseView {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    ChannelViewPagerAdapter channelViewPagerAdapter;

    /**
     * Labels are read by tab position, so this order must match the order pages are added in
     * initView; a third page without a third entry would throw ArrayIndexOutOfBoundsException in
     * getTableCustomView.
     */
    int[] itemString = new int[]{
            R.string.ziyuan, R.string.recording,


    };

    @Override
    protected void initPresenter() {
        initView();
        initClick();

    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_coll;
    }


    @Override
    public void initView() {
        topbar.setTitle(getStringRes(R.string.mine_coll));
        topbar.setBackgroundDividerEnabled(false);
        topbar.addLeftImageButton(R.mipmap.icon_return11,R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().onBackPressed();
            }
        });

        // The child fragment manager is used because the pages are nested inside this fragment.
        channelViewPagerAdapter = new ChannelViewPagerAdapter(getChildFragmentManager());
        List<Fragment> fragment=new ArrayList<>();

        CollZiYuanFragment collZiYuanFragment=new CollZiYuanFragment();
        fragment.add(collZiYuanFragment);

        CollRecordingFragment collYingPinFragment=new CollRecordingFragment();
        fragment.add(collYingPinFragment);


        viewpager.setAdapter(channelViewPagerAdapter);
        channelViewPagerAdapter.setList(fragment);
        // A limit of 2 covers both pages, so neither page's view is torn down when switching tabs.
        viewpager.setOffscreenPageLimit(2);


        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be set
        // after this call or they would be discarded.
        tabLayout.setupWithViewPager(viewpager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(getTableCustomView(i));
        }


        // The callbacks cast getCustomView() to TextView, so every tab must already have its
        // custom view from the loop above.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTableSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
    /**
     * Both branches set bold, so a tab whose label matches either title is bolded; a label
     * matching neither is left unchanged.
     */
    private void changeTableSelected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView();
        if (textView.getText().toString().equals(getStringRes(R.string.ziyuan))) {
            textView.getPaint().setFakeBoldText(true);

        } else if (textView.getText().toString().equals(getStringRes(R.string.recording))) {
            textView.getPaint().setFakeBoldText(true);

        }
    }

    /**
     * Mirrors changeTableSelected, clearing bold for either known title.
     */
    private void changeTabUnselected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView();
        if (textView.getText().toString().equals(getStringRes(R.string.ziyuan))) {
            textView.getPaint().setFakeBoldText(false);

        } else if (textView.getText().toString().equals(getStringRes(R.string.recording))) {
            textView.getPaint().setFakeBoldText(false);

        }
    }

    /**
     * Position 0 starts bold because the pager opens on page 0 and no selection callback bolds it.
     * With a null parent, layout params from the XML root are not applied.
     */
    public View getTableCustomView(int position) {
        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_table_text, null);
        tv.setText(itemString[position]);
        if (position == 0) {
            tv.getPaint().setFakeBoldText(true);
        } else {
            tv.getPaint().setFakeBoldText(false);
        }
        return tv;
    }



    @Override
    public void initClick() {

    }




}
