/*
 * Home screen that shows a paged list of recordings below three header views: an image banner, a
 * five-column category grid and a row of two shortcut buttons. A presenter fetches the data. The
 * first page (index 1) is requested through getApp and arrives in devolopModule, which fills the
 * headers and the list, while later pages go through getPageApp and arrive in recordingListModule,
 * which appends them. The page counter index is shared by pull-to-refresh, load-more and the
 * account callbacks: it is reset to 1 to reload and is advanced only after a non-empty page. The
 * fragment registers for account and like/collect events in initPresenter, keeps the list's like
 * flags in step with those events, and unregisters in onDestroy.
 */
package com.velnoza.read.ui.fragment.main;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.bgabanner.BGABanner;

import com.velnoza.read.GlideApp;
import com.velnoza.read.R;
import com.velnoza.read.module.ClassifyModule;
import com.velnoza.read.module.DevolopModule;
import com.velnoza.read.module.LIkeCollectMode;
import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.IDevolopView;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.adapter.ClassifyAdapter;
import com.velnoza.read.ui.adapter.DevolopAdapter;
import com.velnoza.read.ui.fragment.MainFragment;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.fragment.station.StationFragment;
import com.velnoza.read.ui.fragment.webview.WebViewFragment;
import com.velnoza.read.ui.present.DevolopPresent;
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
 * 首页
 */

public class DevolopFragment extends BaseNetFragment<DevolopPresent> implements IDevolopView, LoveCollectUtils.LoveCollecListener, AccountUtils.OnAccountListener {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.lmrecy)
    RecyclerView lmrecy;
    private ClassifyAdapter classifyAdapter;
    private DevolopAdapter devolopAdapter;
    @BindView(R.id.smartfresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.emptyView)
    AppEmptyView emptyView;
    //滑动到此页默认定位第一个position
    public void setCroPosition(){
        // Position 0 of the wrapped adapter is the banner header, so this goes back to the very
        // top of the screen.
        lmrecy.scrollToPosition(0);
    }
    private BGABanner banner;
    /**
     * Id taken from the first-page response and used by the second shortcut button; 0 means no id
     * has arrived yet, and the button then does nothing for a logged-in user.
     */
    private int todayMediaId=0;
    List<String>stringList;
    @Override
    protected void initPresenter() {
        // The presenter reports back through the IDevolopView callbacks below, and the initWeb
        // call at the end of this method needs it to exist already.
        present = new DevolopPresent(getBaseActivity(), this);
        present.init();
        // Both registrations are matched by the unregister calls in onDestroy.
        AccountUtils.registerAccountListener(this);
        LoveCollectUtils.registerLoveCollectListener(this);
        // Initial load; whether it is a first-page request depends on the index value already held
        // by the base class.
        initWeb();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        topbar.setTitle(getStringRes(R.string.develop));
        topbar.setBackgroundDividerEnabled(false);
        lmrecy.setAdapter(addHeadAndFoot());
        lmrecy.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging, because index 1 sends the full request that
                // also refreshes the banner and the categories.
                index=1;
                initWeb();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps index as it is; after a successful first page it is 2, so
                // getPageApp asks for page 2.
                initWeb();
            }
        });

    }

    @Override
    public void initClick() {
        devolopAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                RecordingActivity.startIntentPlaying(getBaseActivity(), RecordingActivity.PLAYING, devolopAdapter.getItem(position).getId());
            }
        });
    }


    @Override
    protected void initWeb() {
        if (index == 1) {
            // The loading state is shown only when the empty view is already visible, for example
            // after an earlier empty or error result, so a refresh over existing content does not
            // cover it.
            if (emptyView.getVisibility()==View.VISIBLE)
                emptyView.showLoding();
            present.getApp(getBaseActivity().getLocalUserId());
        } else {
            present.getPageApp(index, getBaseActivity().getLocalUserId());
        }
    }


    @Override
    public void initEmpt() {
        // Shows the empty view with the data_find text, then closes whichever indicator matches
        // the request type so the spinner does not stay open.
        initAppEmpt(emptyView,getString(R.string.data_find));
        if (index == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initNetError() {
        // Same pattern as initEmpt, but shows the network-error state.
        initAppNetError(emptyView);
        if (index == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initNetDate(String error) {
        // Closes the indicator before the base class puts the empty view into its data-error
        // state.
        if (index == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        initAppNetDate(emptyView);
    }

    /**
     * Creates devolopAdapter and adds the banner, category and station headers in that order,
     * which is the order they appear above the recordings. The RecyclerView must be given the
     * returned header/footer wrapper, not devolopAdapter itself.
     */
    private RecyclerView.Adapter addHeadAndFoot() {

        devolopAdapter = new DevolopAdapter(lmrecy);


        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner_image, null);

        // Banner height is fixed at 153 dp and converted to pixels for the screen density; at
        // density 3 that gives 459 px.
        headview.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(getBaseActivity(), 153)));
        banner = (BGABanner) headview.findViewById(R.id.bgabanner);

        banner.setAdapter(new BGABanner.Adapter<ImageView, DevolopModule.BannersBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable DevolopModule.BannersBean model, int position) {
                // Each banner page loads its image from the bean's file path through Glide.
                GlideApp.with(getBaseActivity()).load(model.getFilePath()).into(itemView);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, DevolopModule.BannersBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable DevolopModule.BannersBean model, int position) {
            // Tapping a banner opens its url in the in-app web view fragment.
            startFragment(WebViewFragment.newInstance(model.getUrl()));
            }
        });
        devolopAdapter.addHeaderView(headview);

        View head_classify = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner_classify, null);
        // The category header is 90 dp high; with span 5 in the grid below, five categories sit in
        // each row.
        head_classify.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(getBaseActivity(), 90)));
        RecyclerView classifyrecycle = (RecyclerView) head_classify.findViewById(R.id.banner_recyclerview);
        classifyAdapter = new ClassifyAdapter(classifyrecycle);
        classifyrecycle.setAdapter(classifyAdapter);
        classifyrecycle.setLayoutManager(new GridLayoutManager(getBaseActivity(), 5));
        //分类的点击事件
        classifyAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // A category tap is passed on only while the activity's current fragment is
                // MainFragment, which receives both the parent id and the id of the chosen
                // category; in any other case the tap is ignored.
                if (getBaseActivity().getCurrentFragment() instanceof MainFragment) {
                    ClassifyModule classifyModule = classifyAdapter.getItem(position);
                    ((MainFragment) getBaseActivity().getCurrentFragment()).setClassify(classifyModule.getParentId(),classifyModule.getId());
                }
            }
        });
        devolopAdapter.addHeaderView(head_classify);


        //标签栏
        View head_station = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner_station, null);
        // The station button row is 72 dp high.
        head_station.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(getBaseActivity(), 72)));
        head_station.findViewById(R.id.station1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first station button opens StationFragment with no login check.
                        startFragment(new StationFragment());
                    }
                }
        );
        head_station.findViewById(R.id.station2).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second button needs a logged-in user: without one it opens login,
                        // and with one it starts RecordingActivity in recording mode for
                        // todayMediaId.
                        if (getBaseActivity().userBean==null){
                            startFragment(new LoginFragment());
                        }else{
                            if (todayMediaId!=0){
                                RecordingActivity.startIntent(getBaseActivity(), RecordingActivity.RECODING, todayMediaId, 0,0);
                            }
                        }
                    }
                }
        );
        devolopAdapter.addHeaderView(head_station);

        return devolopAdapter.getHeaderAndFooterAdapter();
    }


    @Override
    public void devolopModule(DevolopModule devolopModule) {
        // A first-page response can also arrive from load-more, because index is still 1, so
        // both indicators are closed.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Only a non-null response to a first-page request refreshes the screen; any other case is
        // shown as empty.
        if (index==1 && devolopModule!=null) {

            todayMediaId= devolopModule.getTodayMediaId();

            emptyView.hide();
            // An empty or missing banner list leaves the previous banner data in place.
            if (devolopModule.getBanners() != null && devolopModule.getBanners().size() > 0) {
                banner.setData(devolopModule.getBanners(),null);
                // Auto-play runs only when there is more than one banner; a single banner is kept
                // still.
                if(devolopModule.getBanners().size()>1){
                    banner.startAutoPlay();
                }else{
                    banner.stopAutoPlay();
                }
            }
            if (devolopModule.getModules() != null && devolopModule.getModules().size() > 0) {
                classifyAdapter.setData(devolopModule.getModules());
            }
            // index moves to 2 only when the first page has recordings, so a load-more after an
            // empty first page repeats the first-page request.
            if (devolopModule.getTapes() != null && devolopModule.getTapes().getDataList().size() > 0) {
                devolopAdapter.setData(devolopModule.getTapes().getDataList());
                index++;
            }
        }else{
            initEmpt();
        }
    }

    @Override
    public void recordingListModule(RecordingListModule recordingListModule) {
        smartRefreshLayout.finishLoadMore();
        // A page is appended and index advanced only when it has items. A null or empty page calls
        // initEmpt and leaves index unchanged, so the next load-more asks for the same page again.
        if (recordingListModule!=null && recordingListModule.getDataList()!=null && recordingListModule.getDataList().size()>0){
            devolopAdapter.addMoreData(recordingListModule.getDataList());
            index++;
        }else{
            initEmpt();
        }
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoveCollectUtils.unregisterLoveCollectListener(this);
        AccountUtils.unregisterAccountListener(this);
    }


    //点踩活动监听
    @Override
    public void love(LIkeCollectMode iLikeCollectMode) {
        // Scans the loaded recordings for the event's id, updates that item's like flag and
        // redraws its row; it stops at the first match and ignores ids that are not in the list.
        for (int i = 0; i < devolopAdapter.getData().size(); i++) {
            RecordingModule recordingModule = devolopAdapter.getData().get(i);
            if (recordingModule.getId() == iLikeCollectMode.getId()) {
                recordingModule.setIsLike(iLikeCollectMode.isIstrue());
                devolopAdapter.setItem(i, recordingModule);
                return;
            }
        }
    }

    @Override
    public void collect(LIkeCollectMode iLikeCollectMode) {
        //不处理
    }

    @Override
    public void onLogout() {
        // Scrolls to the top only when the list has items.
        if (devolopAdapter!=null && devolopAdapter.getData().size()>0){
            lmrecy.smoothScrollToPosition(0);
        }
        // Reloads the first page after 1000 ms. The emitted string is only a trigger and its value
        // is not used. Results are delivered on the main thread because initWeb touches views.
        Observable.just("Amit").delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())//指定的是上游发送事件的线程
                .observeOn(AndroidSchedulers.mainThread())//指定的是下游接收事件的线程.
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        index=1;
                        initWeb();
                    }
                });
    }

    @Override
    public void onLogin(UserBean loginResult) {
        if (devolopAdapter!=null && devolopAdapter.getData().size()>0){
            lmrecy.smoothScrollToPosition(0);
        }
        // Same reload as onLogout, but after 500 ms.
        Observable.just("Amit").delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())//指定的是上游发送事件的线程
                .observeOn(AndroidSchedulers.mainThread())//指定的是下游接收事件的线程.
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        index=1;
                        initWeb();
                    }
                });
    }
}
