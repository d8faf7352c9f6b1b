/*
 * Drives a search screen where a query can come from the keyboard's search action, a saved-history
 * row or a hot-word chip. Each of these saves the text to history through ishaveKey, resets the
 * page counter index to 1 and modtype to 0, then calls initWeb. initWeb asks SearchPresent for one
 * page, and the results come back through resourceListModule, which fills or extends voiceAdapter
 * and advances index. Tapping a result's type label sets modtype, which makes initWeb list by
 * category instead of by keyword. Collect toggles go through the presenter, and their outcome
 * returns through collectModle or through the collect broadcast.
 */
package com.velnoza.read.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.velnoza.read.R;
import com.velnoza.read.config.AppConfig;
import com.velnoza.read.config.InforConfig;
import com.velnoza.read.module.HotWord;
import com.velnoza.read.module.LIkeCollectMode;
import com.velnoza.read.module.MediaModule;
import com.velnoza.read.module.ResourceListModule;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.ISearchView;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.adapter.SearchHistoryAdapter;
import com.velnoza.read.ui.adapter.VoiceAdapter;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.present.SearchPresent;
import com.velnoza.read.utils.LoveCollectUtils;
import com.velnoza.read.widget.LMRecyclerView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseNetFragment<SearchPresent> implements ISearchView, LoveCollectUtils.LoveCollecListener {
    @BindView(R.id.search_eidt)
    EditText searchEidt;
    @BindView(R.id.upload)
    QMUIRoundButton upload;
    @BindView(R.id.no_resout)
    LinearLayout noResout;
    @BindView(R.id.bgaflowlayout)
    BGAFlowLayout bgaflowlayout;
    @BindView(R.id.recycle)
    LMRecyclerView recycle;
    /**
     * Entries parsed from the stored history string in showHistory, and the list handed to the
     * history adapter.
     */
    private List<String> mlist;
    private SearchHistoryAdapter searchHistoryAdapter;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.search_lint)
    LinearLayout searchLint;
    @BindView(R.id.recycler_result)
    LMRecyclerView recycleRt;
    private VoiceAdapter voiceAdapter;
    /**
     * 0 means keyword search. Any other value is the mod id taken from a tapped result, and
     * initWeb then lists that category.
     */
    private int modtype =0;


    @Override
    protected void initWeb() {
        // Both new searches and load-more go through here, and the inherited index is used as the
        // page number each time.
        if (modtype ==0) {
            present.getSearch(searchEidt.getText().toString(), index, getBaseActivity().getLocalUserId());
        } else {
            initClassify();
        }
    }

    //根据分类查询书籍
    public void initClassify() {
        // The first argument is always 1. modtype is passed as the category, and index as the
        // page.
        present.getMedias(1, modtype, index, getBaseActivity().getLocalUserId());
    }
    @Override
    protected void initPresenter() {
        // initView calls present.getHotWord, so the presenter has to exist before the views are
        // initialised.
        present = new SearchPresent(getBaseActivity(), this);
        present.init();
        // Registered here and unregistered in onDestroy. While registered, collect changes are
        // delivered to collect().
        LoveCollectUtils.registerLoveCollectListener(this);
    }


    @Override
    public void initNetError() {
        getBaseActivity().showTosast(getStringRes(R.string.net_error_news));
    }

    @Override
    public void initNetDate(String date) {
        getBaseActivity().showTosast(getStringRes(R.string.net_date_error));
    }

    @Override
    public void initEmpt() {

    }

    @Override
    public void initView() {
        topbar.setTitle(getStringRes(R.string.classics));
        topbar.setBackgroundDividerEnabled(false);
        topbar.addLeftImageButton(R.mipmap.icon_return11, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().onBackPressed();
            }
        });
        // Two lists share the screen: recycle holds saved history, and recycleRt below holds
        // search results.
        searchHistoryAdapter = new SearchHistoryAdapter(recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recycle.setAdapter(searchHistoryAdapter);
        /*搜索结果*/
        voiceAdapter = new VoiceAdapter(recycleRt);
        recycleRt.setAdapter(voiceAdapter);
        recycleRt.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Load-more reuses initWeb with the current index. resourceListModule has already moved
        // index one past the last page that returned data.
        recycleRt.setLoadMoreListener(new LMRecyclerView.LoadMoreListener() {
            @Override
            public void loadMore() {
                initWeb();
            }
        });
        // The answer arrives through initHotWord, which fills the chip flow layout.
        present.getHotWord();
        searchEidt.setFocusable(true);
        searchEidt.setFocusableInTouchMode(true);
        searchEidt.requestFocus();
        // The keyboard is shown after a 500 ms delay once focus has been requested.
        QMUIKeyboardHelper.showKeyboard(searchEidt, 500);
        showHistory();
    }

    @Override
    public void initClick() {
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local user id of 0 means nobody is logged in, so the login page opens instead.
                // Upload replaces this screen through startFragmentAndDestroyCurrent.
                if (getBaseActivity().getLocalUserId() == 0) {
                    startFragment(new LoginFragment());
                    return;
                }
                startFragmentAndDestroyCurrent(new UploadFragment());
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is cleared first so that isVisibleTitle sees an empty list and hides
                // the header, and only then is the stored history removed.
                searchHistoryAdapter.clear();
                isVisibleTitle();
                InforConfig.removeHistory(getBaseActivity());
            }
        });
        searchEidt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty text is not saved to history, but the search still runs with it. Returning
                // true consumes the search action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    QMUIKeyboardHelper.hideKeyboard(searchEidt);
                    if (!TextUtils.isEmpty(searchEidt.getText().toString()))
                        ishaveKey(searchEidt.getText().toString());
                    index = 1;
                    modtype =0;
                    initWeb();
                    return true;
                }
                return false;
            }
        });

        searchHistoryAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                QMUIKeyboardHelper.hideKeyboard(searchEidt);
                ishaveKey(searchHistoryAdapter.getItem(position));
                index = 1;
                modtype =0;
                // The cursor is placed after the history text so further typing appends to it.
                searchEidt.setText(searchHistoryAdapter.getItem(position));
                searchEidt.setSelection(searchHistoryAdapter.getItem(position).length());
                initWeb();
            }
        });
        voiceAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Opens RecordingActivity in RECODING mode for the tapped item's id, with the last
                // two arguments fixed at 0.
                RecordingActivity.startIntent(getBaseActivity(), RecordingActivity.RECODING, voiceAdapter.getItem(position).getId(), 0, 0);
            }
        });
        voiceAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // Tapping the type label switches to category mode for that item's mod id and
                // starts again from page 1.
                if (childView.getId() == R.id.adapter_type) {
                    MediaModule module = voiceAdapter.getItem(position);
                    modtype = module.getModId();
                    index = 1;
                    initWeb();
                } else if (childView.getId() == R.id.adapter_collct_lin) {
                    // Collecting requires a login. The item's current collected flag decides
                    // whether to un-collect or collect, and the outcome comes back through
                    // collectModle.
                    if (getBaseActivity().getLocalUserId() != 0) {
                        MediaModule module = voiceAdapter.getItem(position);
                        if (childView.getId() == R.id.adapter_collct_lin) {
                            if (module.isCollect()) {
                                present.unCollect(getBaseActivity().getLocalUserId(), module.getId());
                            } else {
                                present.collect(getBaseActivity().getLocalUserId(), module.getId());

                            }
                        }
                    } else {
                        startFragment(new LoginFragment());
                    }
                }
            }
        });
    }


    /**
     * A stored value equal to AppConfig.HISTORY is treated as no history. Any other value is split
     * on '#', and every piece except the last is kept.
     */
    public void showHistory() {
        mlist = new ArrayList<>();
        if (InforConfig.getHistory(getBaseActivity()).equals(AppConfig.HISTORY)) {
            searchHistoryAdapter.setData(null);
        } else {
            String[] ms = InforConfig.getHistory(getBaseActivity()).split("#");
            for (int i = 0; i < ms.length - 1; i++) {
                mlist.add(ms[i]);
            }
            searchHistoryAdapter.setData(mlist);

        }
        isVisibleTitle();
    }

    //控制历史标题
    public void isVisibleTitle() {
        // The history header is visible only while the adapter holds at least one entry. The
        // visibility checks skip calls that would not change anything.
        if (searchHistoryAdapter.getData() != null && searchHistoryAdapter.getData().size() > 0) {
            if (searchLint.getVisibility() != View.VISIBLE)
                searchLint.setVisibility(View.VISIBLE);
        } else {
            if (searchLint.getVisibility() != View.GONE)
                searchLint.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one hot-word chip. Tapping it acts like submitting that text as a keyword search. Empty
     * text adds nothing.
     */
    public void addView(String text) {
        if (TextUtils.isEmpty(text)) return;
        final QMUIRoundButton view = (QMUIRoundButton) LayoutInflater.from(getBaseActivity()).inflate(R.layout.item_search_tv, null);
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QMUIKeyboardHelper.hideKeyboard(searchEidt);
                ishaveKey(view.getText().toString());
                searchEidt.setText(view.getText().toString());
                index = 1;
                modtype = 0;
                initWeb();
            }
        });
        bgaflowlayout.addView(view);
    }

    /**
     * 初始化热词
     */
    public void initEmptHot(List<String> mlist) {

        // Chips are appended without clearing the layout first, so each call adds to the chips
        // already present.
        for (String str : mlist) {
            addView(str);
        }
    }

    public void ishaveKey(String text) {
        // The entry is saved again in both branches. If the text is already stored as a whole
        // entry, its row is moved to the front instead of being added twice.
        if (!("#" + InforConfig.getHistory(getBaseActivity())).contains("#" + text + "#")) {
            InforConfig.setHistory(getBaseActivity(), AppConfig.HISTORY, text);
            searchHistoryAdapter.addFirstItem(text);
            searchHistoryAdapter.notifyDataSetChanged();
        } else {
            InforConfig.setHistory(getBaseActivity(), AppConfig.HISTORY, text);
            searchHistoryAdapter.removeItem(text);
            searchHistoryAdapter.addFirstItem(text);
        }
        isVisibleTitle();
    }

    @Override
    public void resourceListModule(ResourceListModule modules) {
        // Page 1 replaces the list, or shows the no-result view in its place when it is empty.
        // Later pages append.
        if (index == 1) {
            if (modules == null || modules.getDataList() == null || modules.getDataList().size() <= 0) {
                noResout.setVisibility(View.VISIBLE);
                recycleRt.setVisibility(View.GONE);
            }else {
                noResout.setVisibility(View.GONE);
                recycleRt.setVisibility(View.VISIBLE);
                voiceAdapter.setData(modules.getDataList());
                // index advances only after a page that returned data. After an empty later page
                // it stays the same, so the next load-more asks for that page again.
                index++;
            }
        } else {
            if (modules != null && modules.getDataList() != null && modules.getDataList().size() > 0) {
                voiceAdapter.addMoreData(modules.getDataList());
                index++;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initPresenter, so this fragment stops receiving collect
        // broadcasts once it is destroyed.
        LoveCollectUtils.unregisterLoveCollectListener(this);
        QMUIKeyboardHelper.hideKeyboard(searchEidt);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search;
    }


    @Override
    public void love(LIkeCollectMode mode) {

    }

    @Override
    public void initHotWord(HotWord hotWord) {
        // If the hot-word request fails, five fixed words are shown as chips instead.
        if (hotWord.isIsSuccess()) {
            initEmptHot(hotWord.getData());
        } else {
            List<String> strings = new ArrayList<>();
            strings.add("再别康桥");
            strings.add("党风党建");
            strings.add("红楼梦和水浒传");
            strings.add("生命不息折腾不止");
            strings.add("我的奋斗");
            initEmptHot(strings);
        }

    }

    @Override
    public void collect(LIkeCollectMode mode) {
        // Updates only the first result whose id matches the broadcast, setting its collected
        // flag. Ids not in the list are ignored.
        if (voiceAdapter == null) return;
        for (int i = 0; i < voiceAdapter.getData().size(); i++) {
            MediaModule module = voiceAdapter.getData().get(i);
            if (module.getId() == mode.getId()) {
                module.setCollect(mode.isIstrue());
                voiceAdapter.setItem(i, module);
                return;
            }
        }
    }

    @Override
    public void collectModle(ApiResponse response, int id) {
        // On success, a Boolean payload becomes the matching row's new collected state, and any
        // other payload leaves the row unchanged. On failure, the server message is shown only if
        // it is non-empty.
        if (response.getSuccess()) {
            if (voiceAdapter == null)
                return;
            for (int i = 0; i < voiceAdapter.getData().size(); i++) {
                MediaModule module = voiceAdapter.getData().get(i);
                if (module.getId() == id) {
                    if (response.getData() instanceof Boolean) {
                        module.setCollect((Boolean) response.getData());
                        voiceAdapter.setItem(i, module);
                    }
                    return;
                }
            }
        } else {
            if (!TextUtils.isEmpty(response.getMessage())) {
                getBaseActivity().showTosast(response.getMessage());
            }
        }
    }
}
