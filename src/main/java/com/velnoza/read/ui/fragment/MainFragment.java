/*
 * Builds the app's main screen: a ViewPager holding four child pages, linked to a TabLayout whose
 * tabs each get a custom icon-and-label view. The three int arrays are parallel tables indexed by
 * tab position, and they must stay in the same order as the pages added in initView. The tab
 * listener swaps each tab between its highlighted and plain look as the selection moves, and it
 * records the selected position in currentIndex. setClassify and the reselect handler reach pages
 * directly by position, so they also depend on that page order.
 */
package com.velnoza.read.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnoza.read.R;
import com.velnoza.read.ui.ABase.BaseFragment;
import com.velnoza.read.ui.ABase.IBaseView;
import com.velnoza.read.ui.adapter.ChannelViewPagerAdapter;
import com.velnoza.read.ui.fragment.main.DevolopFragment;
import com.velnoza.read.ui.fragment.main.MineFragment;
import com.velnoza.read.ui.fragment.main.ReadFragment;
import com.velnoza.read.ui.fragment.main.VoiceFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements IBaseView {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    ChannelViewPagerAdapter channelViewPagerAdapter;
    /**
     * Icons for tabs that are not selected, indexed by tab position 0 to 3. Each entry pairs with
     * the same index in itemDrableClick and itemString.
     */
    int[] itemDrable = new int[]{R.mipmap.icon_find, R.mipmap.icon_book, R.mipmap.icon_record,
            R.mipmap.icon_used};
    int[] itemDrableClick = new int[]{R.mipmap.icon_find_selection, R.mipmap.icon_book_sele,
            R.mipmap.icon_record_sele, R.mipmap.icon_use_sle};
    /**
     * Tab labels. They set the tab text, and the change methods below compare against them to tell
     * which tab they were handed.
     */
    int[] itemString = new int[]{R.string.develop, R.string.read_all, R.string.voice, R.string.mine};
    /**
     * Updated only in onTabSelected. The starting value of 0 matches tab 0, which
     * getTableCustomView draws as highlighted.
     */
    public int currentIndex = 0;

    @Override
    protected void initPresenter() {
        // No presenter is created here. This hook only builds the views and then wires the clicks.
        initView();
        initClick();
    }

    @Override
    public void initView() {
        channelViewPagerAdapter = new ChannelViewPagerAdapter(getBaseActivity().getSupportFragmentManager());
        List<Fragment> mList = new ArrayList<>();
        mList.add(new DevolopFragment());
        mList.add(new ReadFragment());
        mList.add(new VoiceFragment());
        mList.add(new MineFragment());
        viewpager.setAdapter(channelViewPagerAdapter);
        channelViewPagerAdapter.setList(mList);
        // ViewPager keeps pages within this distance of the current one. With four pages the
        // farthest distance is 3, so no page is torn down when the user swipes between them.
        viewpager.setOffscreenPageLimit(4);
        // setupWithViewPager creates one tab per adapter page. The custom-view loop below has to
        // run after this call, because the tabs do not exist before it.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentIndex = tab.getPosition();
                changeTableSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting tab 0 or tab 2 calls setCroPosition on that page, and reselecting
                // any other tab does nothing. The casts only hold while page 0 is DevolopFragment
                // and page 2 is VoiceFragment.
                if (tab.getPosition()==0){
                    ((DevolopFragment) channelViewPagerAdapter.getItem(0)).setCroPosition();
                } else if (tab.getPosition() ==2){
                    ((VoiceFragment) channelViewPagerAdapter.getItem(2)).setCroPosition();
                }
            }
        });
        // Replaces each tab's default view with the inflated icon-and-label view.
        // getTableCustomView throws for any index past the 4 entries in the arrays.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(getTableCustomView(i));
        }
    }

    /**
     * Finds which tab this is by comparing its label with the string resources, not by its
     * position. For example, a tab labelled R.string.voice gets itemDrableClick[2] and the yellow
     * color. A label that matches none of the four is left unchanged.
     */
    private void changeTableSelected(TabLayout.Tab tab) {
        Log.i("httpname", "changeTableSelected: " + tab.getPosition());
        ImageView img = (ImageView) tab.getCustomView().findViewById(R.id.table_img);
        TextView title = (TextView) tab.getCustomView().findViewById(R.id.table_title);
        if (title.getText().toString().equals(getStringRes(R.string.develop))) {
            img.setImageResource(itemDrableClick[0]);
            title.setTextColor(getBaseActivity().getResources().getColor(R.color.app_standard_yellow));
        } else if (title.getText().toString().equals(getStringRes(R.string.read_all))) {
            img.setImageResource(itemDrableClick[1]);
            title.setTextColor(getBaseActivity().getResources().getColor(R.color.app_standard_yellow));
        } else if (title.getText().toString().equals(getStringRes(R.string.voice))) {
            img.setImageResource(itemDrableClick[2]);
            title.setTextColor(getBaseActivity().getResources().getColor(R.color.app_standard_yellow));
        } else if (title.getText().toString().equals(getStringRes(R.string.mine))) {
            img.setImageResource(itemDrableClick[3]);
            title.setTextColor(getBaseActivity().getResources().getColor(R.color.app_standard_yellow));
        }
    }

    /**
     * Mirror of changeTableSelected. It restores the plain icon from itemDrable and the gray text
     * color, and it matches the tab by label in the same way.
     */
    private void changeTabUnselected(TabLayout.Tab tab) {
        ImageView img = (ImageView) tab.getCustomView().findViewById(R.id.table_img);
        TextView title = (TextView) tab.getCustomView().findViewById(R.id.table_title);
        if (title.getText().toString().equals(getStringRes(R.string.develop))) {
            img.setImageResource(itemDrable[0]);
            title.setTextColor(getBaseActivity().getResources().getColor(R.color.app_color_gray));
        } else if (title.getText().toString().equals(getStringRes(R.string.read_all))) {
            img.setImageResource(itemDrable[1]);
            title.setTextColor(getBaseActivity().getResources().getColor(R.color.app_color_gray));
        } else if (title.getText().toString().equals(getStringRes(R.string.voice))) {
            img.setImageResource(itemDrable[2]);
            title.setTextColor(getBaseActivity().getResources().getColor(R.color.app_color_gray));
        } else if (title.getText().toString().equals(getStringRes(R.string.mine))) {
            img.setImageResource(itemDrable[3]);
            title.setTextColor(getBaseActivity().getResources().getColor(R.color.app_color_gray));
        }
    }


    /**
     * Tab 0 is drawn already highlighted and every other tab plain, which matches the first page
     * being shown at start. The layout must contain table_title and table_img, because both change
     * methods look those views up again.
     */
    public View getTableCustomView(int i) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_table_news, null);
        TextView title = (TextView) view.findViewById(R.id.table_title);
        ImageView img = (ImageView) view.findViewById(R.id.table_img);
        title.setText(itemString[i]);
        if (i == 0) {
            img.setImageResource(itemDrableClick[i]);
            title.setTextColor(getBaseActivity().getResources().getColor(R.color.app_standard_yellow));
        } else {
            img.setImageResource(itemDrable[i]);
            title.setTextColor(getBaseActivity().getResources().getColor(R.color.app_color_gray));
        }
        return view;
    }

    public void setClassify( int classify, int modelId) {
        // Switches to the VoiceFragment page at index 2 and hands it the classify and modelId
        // values. This relies on that page order.
        viewpager.setCurrentItem(2);
        ((VoiceFragment)channelViewPagerAdapter.getItem(2)).setClassify(classify, modelId);
    }


    /**
     * Left empty because the tab listener is wired in initView.
     */
    @Override
    public void initClick() {

    }

    @Override
    protected boolean canDragBack() {
        return false;
    }



    /**
     * The layout has to provide the tab_layout and viewpager ids that the bindings above expect.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main;
    }
}
