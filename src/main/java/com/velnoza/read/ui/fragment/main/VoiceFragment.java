/*
 * Shows a paged list of voice media under a header of three horizontal selector rows, and lets
 * users open, filter and collect items. Loading has two stages: initPresenter calls initWebIndex1,
 * and the present.getModule() result arrives in classifyListModule. That method fills the selector
 * rows and calls initWeb, which calls present.getMedias with the checked ids of the news and
 * author rows plus the page index; the page comes back through resourceListModule. Every path
 * shares the inherited index field: a selection change, refresh, login or logout sets it to 1
 * before initWeb, and each non-empty page increments it.
 */
package com.velnoza.read.ui.fragment.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.velnoza.read.R;
import com.velnoza.read.module.ClassifyModule;
import com.velnoza.read.module.LIkeCollectMode;
import com.velnoza.read.module.MediaModule;
import com.velnoza.read.module.ResourceListModule;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.IVoiceView;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.adapter.VoiceAdapter;
import com.velnoza.read.ui.adapter.VoiceHeadAdapter;
import com.velnoza.read.ui.fragment.SearchFragment;
import com.velnoza.read.ui.fragment.UploadFragment;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.present.VoicePresent;
import com.velnoza.read.utils.AccountUtils;
import com.velnoza.read.utils.LoveCollectUtils;
import com.velnoza.read.widget.AppEmptyView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the presenter's view callbacks plus the account and collect listeners, so it is also
 * told about login, logout and collect changes made elsewhere in the app.
 */
public class VoiceFragment extends BaseNetFragment<VoicePresent> implements IVoiceView, LoveCollectUtils.LoveCollecListener, AccountUtils.OnAccountListener {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.smartfresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.emptyView)
    AppEmptyView emptyView;
    @BindView(R.id.lmrecy)
    RecyclerView lmrecy;
    private VoiceAdapter voiceAdapter;
    private int id;
    /**
     * Adapter for the second header row; its entries are recomputed from list by a classify id, so
     * it must be refilled whenever the classify row's selection changes.
     */
    private VoiceHeadAdapter authorRyAdapter;
    private RecyclerView authorRy;
    private VoiceHeadAdapter classifyRyAdapter;
    private RecyclerView classifyRy;
    /**
     * Adapter for the third header row, holding the two fixed entries built in classifyListModule
     * with ids 1 and 2; the checked entry's id is the first argument of every getMedias call.
     */
    private VoiceHeadAdapter newsRyAdapter;
    private int parentid;
    /**
     * Full classify list from the last non-empty getModule result; authorRyAdapter.setDateList
     * filters it by a classify id, and it stays null until that first result arrives.
     */
    List<ClassifyModule> list;
    /**
     * Scratch reference reused while building the two news entries; only the last entry built is
     * left here.
     */
    ClassifyModule classifyModule;

    /**
     * Jumps the media list straight to its top without animation, whereas setClassify and the
     * account callbacks scroll smoothly.
     */
    public void setCroPosition() {
        lmrecy.scrollToPosition(0);
    }

    @Override
    protected void initPresenter() {
        // The presenter must exist before initWebIndex1 below, which calls present.getModule().
        present = new VoicePresent(getBaseActivity(), this);
        present.init();
        topbar.setBackgroundDividerEnabled(false);
        // Both registrations are undone in onDestroy; until then, login, logout and collect events
        // reach this fragment.
        AccountUtils.registerAccountListener(this);//注册
        LoveCollectUtils.registerLoveCollectListener(this);
        initWebIndex1();
    }

    /**
     * 选择类型
     */
    public void setClassify(int ClassifyId, int modelId) {
        // With a ClassifyId of 0, modelId selects the classify entry, the author filter and the
        // author entry; otherwise ClassifyId picks the classify entry and the filter, and modelId
        // picks the author. Example: setClassify(0, 5) checks classify 5, lists its authors and
        // checks 5 among them, while setClassify(3, 5) checks classify 3 and then author 5 within
        // it. setCheck takes an id rather than a position, so the checked position is read back
        // for scrolling.
        if (ClassifyId == 0) {
            // Nothing is selected or reloaded until classifyListModule has filled the classify
            // row, and the page reset only happens when the author adapter also exists.
            if (classifyRyAdapter != null && classifyRyAdapter.getData().size() > 0) {
                classifyRyAdapter.setCheck(modelId);//设置选择
                classifyRy.scrollToPosition(classifyRyAdapter.getCheckedPosition());
                if (authorRyAdapter != null) {
                    authorRyAdapter.setDateList(list, modelId);//设置选择
                    authorRyAdapter.setCheck(modelId);
                    authorRy.scrollToPosition(authorRyAdapter.getCheckedPosition());
                    // The selection changed, so paging restarts from the first page.
                    index = 1;
                    initWeb();
                }
            }
        } else {
            if (classifyRyAdapter != null && classifyRyAdapter.getData().size() > 0) {
                classifyRyAdapter.setCheck(ClassifyId);//设置选择
                classifyRy.scrollToPosition(classifyRyAdapter.getCheckedPosition());
                if (authorRyAdapter != null) {
                    authorRyAdapter.setDateList(list, ClassifyId);//设置选择
                    authorRyAdapter.setCheck(modelId);
                    authorRy.scrollToPosition(authorRyAdapter.getCheckedPosition());
                    index = 1;
                    initWeb();
                }
            }
        }
        // Runs on every call, even when neither branch could apply the selection.
        lmrecy.smoothScrollToPosition(0);
    }

    @Override
    protected void initWeb() {
        // Page 1 is requested with the checked news and author ids, so both rows must hold data.
        // If either row is empty, the classify list is fetched again, and classifyListModule calls
        // back here once the rows are filled.
        if (index == 1) {
            // Switches to the loading state only when the empty or error view is already showing,
            // so a refresh over existing items keeps them visible.
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.showLoding();
            }
            if (newsRyAdapter.getData().size() > 0 && authorRyAdapter.getData().size() > 0) {
                present.getMedias(newsRyAdapter.getItem(newsRyAdapter.getCheckedPosition()).getId(), authorRyAdapter.getItem(authorRyAdapter.getCheckedPosition()).getId(), index, getBaseActivity().getLocalUserId());
            } else {
                initWebIndex1();
            }
        } else {
            // For later pages, nothing is requested when either selector row is empty.
            if (newsRyAdapter.getData().size() > 0 && authorRyAdapter.getData().size() > 0) {
                present.getMedias(newsRyAdapter.getItem(newsRyAdapter.getCheckedPosition()).getId(), authorRyAdapter.getItem(authorRyAdapter.getCheckedPosition()).getId(), index, getBaseActivity().getLocalUserId());
            }
        }
    }

    public void initWebIndex1() {
        // Resets paging, shows loading unless it is already showing, and starts the first stage of
        // the load.
        index = 1;
        if (!emptyView.isLoading()) {
            emptyView.showLoding();
        }
        present.getModule();
    }

    @Override
    public void initEmpt() {
        // Shows the no-data state and stops whichever indicator the current index implies:
        // pull-to-refresh for page 1, load-more otherwise.
        initAppEmpt(emptyView, getStringRes(R.string.data_find));
        if (index == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initNetError() {
        initAppNetError(emptyView);
        if (index == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initNetDate(String message) {
        // The message argument is not used; only the indicator and the empty view are updated.
        if (index == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        initAppNetDate(emptyView);
    }

    @Override
    public void initView() {
        // Builds custom top bar content in which search opens SearchFragment and upload requires a
        // signed-in user.
        View view = getLayoutInflater().inflate(R.layout.item_topbar, null);
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragment(new SearchFragment());
            }
        });
        view.findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throughout this class, a local user id of 0 is treated as signed out and
                // redirects to LoginFragment.
                if (getBaseActivity().getLocalUserId() == 0) {
                    startFragment(new LoginFragment());
                    return;
                }
                startFragment(new UploadFragment());
            }
        });
        topbar.setCenterMathView(view);
        // addHeadAndFoot creates voiceAdapter and the three header adapters, so it has to run
        // before initClick and before any presenter callback touches those adapters.
        lmrecy.setAdapter(addHeadAndFoot());
        lmrecy.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1.
                index = 1;
                initWeb();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps index, which resourceListModule has already advanced past the
                // last loaded page. Example: after page 1 arrives, index is 2, so this requests
                // page 2.
                initWeb();
            }
        });
    }

    @Override
    public void initClick() {
        voiceAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Opening an item in RecordingActivity requires login, and the item's id is passed
                // along.
                if (getBaseActivity().getLocalUserId() == 0) {
                    startFragment(new LoginFragment());
                    return;
                }
                RecordingActivity.startIntent(getBaseActivity(), RecordingActivity.RECODING, voiceAdapter.getItem(position).getId(), 0, 0);
            }
        });
        voiceAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // Tapping an item's type label switches the author filter to that item's modId and
                // reloads from page 1, unless that modId equals the id of the first author entry.
                if (childView.getId() == R.id.adapter_type) {
                    MediaModule mediaModule = voiceAdapter.getItem(position);
                    if (authorRyAdapter.getItem(0).getId() != mediaModule.getModId()) {//判断是不是全部
                        authorRyAdapter.setCheck(mediaModule.getModId());
                        authorRy.scrollToPosition(authorRyAdapter.getCheckedPosition());
                        index = 1;
                        initWeb();
                    }
                } else if (childView.getId() == R.id.adapter_collct_lin) {
                    // Collecting requires login. The item's current collect flag decides between
                    // unCollect and collect, and the result comes back through collectModle.
                    if (getBaseActivity().getLocalUserId() == 0) {
                        startFragment(new LoginFragment());
                        return;
                    }
                    MediaModule mediaModule = voiceAdapter.getItem(position);
                    if (childView.getId() == R.id.adapter_collct_lin) {//收藏
                        if (mediaModule.isCollect()) {
                            present.unCollect(getBaseActivity().getLocalUserId(), mediaModule.getId());//取消收藏
                        } else {
                            present.collect(getBaseActivity().getLocalUserId(), mediaModule.getId());
                        }
                    }
                }
            }
        });
    }

    /**
     * 顶部
     */
    private RecyclerView.Adapter addHeadAndFoot() {
        // Builds a 140dp header holding three horizontal rows, placed above the media items. The
        // wrapped adapter returned at the end, not voiceAdapter itself, is what lmrecy displays.
        voiceAdapter = new VoiceAdapter(lmrecy);
        View viewhead = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner_voice, null);
        viewhead.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(getBaseActivity(), 140)));
        classifyRy = viewhead.findViewById(R.id.classify_ry);
        classifyRy.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));
        classifyRyAdapter = new VoiceHeadAdapter(classifyRy);
        classifyRy.setAdapter(classifyRyAdapter);
        classifyRyAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Choosing another classify resets the author row to its first position, refills
                // it from list filtered by the new classify id, then reloads page 1.
                if (classifyRyAdapter.getCheckedPosition() != position) {//防止重复点击
                    classifyRyAdapter.setCheckedPosition(position);//设置选择
                    authorRyAdapter.setCheckedPosition(0);
                    authorRyAdapter.setDateList(list, classifyRyAdapter.getItem(position).getId());
                    index = 1;
                    initWeb();
                }
            }
        });

        authorRy = (RecyclerView) viewhead.findViewById(R.id.author_ry);
        authorRy.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));
        authorRyAdapter = new VoiceHeadAdapter(authorRy);
        authorRy.setAdapter(authorRyAdapter);
        authorRyAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // An author selection changes only the second id sent to getMedias.
                if (authorRyAdapter.getCheckedPosition() != position) {//防止重复点击
                    authorRyAdapter.setCheckedPosition(position);//设置选择
                    index = 1;
                    initWeb();
                }
            }
        });


        RecyclerView newsRy = (RecyclerView) viewhead.findViewById(R.id.news_ry);
        newsRy.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));
        newsRyAdapter = new VoiceHeadAdapter(newsRy);
        // The snap helper settles the news row on one entry after a fling.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(newsRy);
        newsRy.setAdapter(newsRyAdapter);
        newsRyAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // A news selection changes only the first id sent to getMedias.
                if (newsRyAdapter.getCheckedPosition() != position) {//防止重复点击
                    newsRyAdapter.setCheckedPosition(position);//设置选择
                    index = 1;
                    initWeb();
                }
            }
        });
        voiceAdapter.addHeaderView(viewhead);
        return voiceAdapter.getHeaderAndFooterAdapter();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    public void resourceListModule(ResourceListModule resourceListModule) {
        // Stops the indicator before either early return, so it is finished whether or not the
        // page has data.
        if (index == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        if (index == 1) {
            // An empty first page shows the no-data view; a non-empty one replaces the list and
            // moves index from 1 to 2.
            if (resourceListModule == null || resourceListModule.getDataList() == null || resourceListModule.getDataList().size() <= 0) {
                initEmpt();
                return;
            }
            emptyView.hide();
            voiceAdapter.setData(resourceListModule.getDataList());
            index++;
        } else {
            // An empty later page goes through initEmpt, which finishes load-more because index is
            // above 1, and index is not advanced.
            if (resourceListModule == null || resourceListModule.getDataList() == null || resourceListModule.getDataList().size() <= 0) {
                initEmpt();
                return;
            }
            // Non-empty later pages are appended and advance index, for example from 3 to 4.
            voiceAdapter.addMoreData(resourceListModule.getDataList());
            index++;
        }
    }

    @Override
    public void love(LIkeCollectMode mode) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in initPresenter, so the utility classes stop calling back
        // into this fragment once it is destroyed.
        LoveCollectUtils.unregisterLoveCollectListener(this);//注销
        AccountUtils.unregisterAccountListener(this);//注销
    }

    @Override
    public void classifyListModule(List<ClassifyModule> classifyListModules) {
        // An empty result changes nothing and triggers no media request.
        if (classifyListModules.size() > 0) {
            list = classifyListModules;
            // The classify row is filled with 0 as the second argument, while the author row is
            // filtered by the checked classify entry's id.
            classifyRyAdapter.setDateList(classifyListModules, 0);
            authorRyAdapter.setDateList(classifyListModules, classifyRyAdapter.getItem(classifyRyAdapter.getCheckedPosition()).getId());
            // The news row is cleared and rebuilt each time with ids 1 and 2, so repeated module
            // loads leave exactly two entries.
            newsRyAdapter.getData().clear();
            classifyModule = new ClassifyModule();
            classifyModule.setName(getStringRes(R.string.news_publish));
            classifyModule.setId(1);
            newsRyAdapter.getData().add(classifyModule);
            classifyModule = new ClassifyModule();
            classifyModule.setName(getStringRes(R.string.person_hot));
            classifyModule.setId(2);
            newsRyAdapter.getData().add(classifyModule);
            newsRyAdapter.notifyDataSetChanged();
            // With both rows filled, this starts the page request using the current index.
            initWeb();
        }
    }

    @Override
    public void collectModle(ApiResponse apiResponse, int medId) {
        // On success, the response data, when it is a Boolean, becomes the new collect flag of the
        // first item whose id matches medId, and setItem redraws that row.
        if (apiResponse.getSuccess()) {
            for (int i = 0; i < voiceAdapter.getData().size(); i++) {
                MediaModule module = voiceAdapter.getData().get(i);
                if (module.getId() == medId && apiResponse.getData() instanceof Boolean) {
                    module.setCollect(((Boolean) apiResponse.getData()));
                    voiceAdapter.setItem(i, module);
                    break;
                }
            }
        } else {
            // On failure, the server message is shown as a toast only if it is non-empty.
            if (!TextUtils.isEmpty(apiResponse.getMessage()))
                getBaseActivity().showTosast(apiResponse.getMessage());
        }
    }

    @Override
    public void collect(LIkeCollectMode liCollectMode) {
        // Returns early while voiceAdapter is unset. Otherwise, the first item with the matching
        // id takes the broadcast collect flag and is redrawn.
        if (voiceAdapter == null)
            return;
        for (int i = 0; i < voiceAdapter.getData().size(); i++) {
            MediaModule module = voiceAdapter.getData().get(i);
            if (module.getId() == liCollectMode.getId()) {
                module.setCollect(liCollectMode.isIstrue());
                voiceAdapter.setItem(i, module);
                break;
            }
        }
    }

    @Override
    public void onLogout() {
        // getMedias is sent the local user id, so after scrolling up the list is reloaded from
        // page 1. The reload runs on the main thread after a 500 ms delay, and the emitted string
        // is ignored.
        if (voiceAdapter != null && voiceAdapter.getData().size() > 0) {
            lmrecy.smoothScrollToPosition(0);
        }
        Observable.just("Alex").delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {
                index = 1;
                initWeb();
            }
        });

    }

    @Override
    public void onLogin(UserBean userBean) {
        // Same as onLogout: scroll up if items exist, then reload page 1 after 500 ms, so the
        // request carries the new user id.
        if (voiceAdapter != null && voiceAdapter.getData().size() > 0) {
            lmrecy.smoothScrollToPosition(0);
        }
        Observable.just("Alex").delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {
                index = 1;
                initWeb();
            }
        });

    }
}
