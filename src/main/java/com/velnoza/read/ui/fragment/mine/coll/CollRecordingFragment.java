/*
 * Lists recordings the user has liked, 20 per page, through a presenter, with load-more paging and
 * a like toggle on each row. The inherited index is the next page to request. It starts at 1 and
 * advances only when a page returns rows, so a page that comes back empty is asked for again on
 * the next load-more. The presenter reports back through recordingListModule, apiResponse and the
 * empty, error and data hooks. The fragment also registers with LoveCollectUtils so that like
 * changes made elsewhere update its rows, and it unregisters in onDestroy.
 */
package com.velnoza.read.ui.fragment.mine.coll;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.velnoza.read.R;
import com.velnoza.read.module.LIkeCollectMode;
import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.ICollectLuYinView;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.adapter.CollectRecordingAdapter;
import com.velnoza.read.ui.present.CollectLuYINPresent;
import com.velnoza.read.utils.LoveCollectUtils;
import com.velnoza.read.widget.AppEmptyView;
import com.velnoza.read.widget.LMRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class CollRecordingFragment extends BaseNetFragment<CollectLuYINPresent> implements ICollectLuYinView, LoveCollectUtils.LoveCollecListener {


    @BindView(R.id.lmrecy)
    LMRecyclerView lmrecy;
    @BindView(R.id.emptyView)
    AppEmptyView emptyView;
    @BindView(R.id.smartfresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created in initView; the click handlers and callbacks below need it to exist.
     */
    private CollectRecordingAdapter collectRecordingAdapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_public_notopbar;
    }

    @Override
    protected void initPresenter() {

        // The presenter must exist before initWeb, which sends the first request through it.
        present = new CollectLuYINPresent(getBaseActivity(), this);
        present.init();
        initWeb();
        // Paired with the unregister in onDestroy so a destroyed fragment gets no like events.
        LoveCollectUtils.registerLoveCollectListener(this);//注冊点赞

    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected void initWeb() {
        // The loading state is shown only for the first page while the empty view is up, so
        // load-more never covers the list.
        if ((index == 1) && (emptyView.getVisibility() == View.VISIBLE))
            emptyView.showLoding();
        present.getMyLikeList(index, 20, getBaseActivity().getLocalUserId());
    }

    @Override
    public void initEmpt() {
        initAppEmpt(emptyView, getString(R.string.collect_no_content));
        // An index past 1 means a list is already shown and a load-more may be pending, so its
        // footer is stopped.
        if (index != 1) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initNetError() {
        initAppNetError(emptyView);
        if (index != 1) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initNetDate(String date) {
        if (index != 1) {
            smartRefreshLayout.finishLoadMore();
        }
        initAppNetDate(emptyView);
    }

    @Override
    public void initView() {

        collectRecordingAdapter = new CollectRecordingAdapter(lmrecy);
        lmrecy.setAdapter(collectRecordingAdapter);
        lmrecy.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Pull-to-refresh is off; only load-more requests further pages.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initWeb();

            }
        });

    }

    @Override
    public void initClick() {
        collectRecordingAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {

            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // Only the like area toggles; the request follows the row's current state, and the
                // result comes back through apiResponse with the recording id.
                if (childView.getId() == R.id.adapter_love_lin) {
                    RecordingModule mode = collectRecordingAdapter.getItem(position);
                    if (mode.isIsLike())//取消
                    {
                        present.unlike(mode.getId(), getBaseActivity().getLocalUserId());


                    } else//点赞
                    {
                        present.like(mode.getId(), getBaseActivity().getLocalUserId());

                    }
                }
            }
        });

        collectRecordingAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {//播出录音
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Tapping a row opens the recording in playing mode by its id.
                RecordingActivity.startIntentPlaying(getBaseActivity(), RecordingActivity.PLAYING, collectRecordingAdapter.getItem(position).getId());
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LoveCollectUtils.unregisterLoveCollectListener(this);
    }

    @Override
    public void collect(LIkeCollectMode modle) {

    }

    @Override
    public void love(LIkeCollectMode modle) {//点赞

        // A like change from elsewhere updates the first row with the same id; rows not on this
        // list are ignored.
        for (int i = 0; i < collectRecordingAdapter.getData().size(); i++) {
            RecordingModule modlee = collectRecordingAdapter.getData().get(i);
            if (modlee.getId() == modle.getId()) {
                modlee.setIsLike(modle.isIstrue());
                collectRecordingAdapter.setItem(i, modlee);
                break;
            }
        }

    }

    @Override
    public void recordingListModule(RecordingListModule object) {
        // Page 1 replaces the adapter's data, and later pages append. For example, a first page of
        // 20 rows sets index from 1 to 2, so the next load-more asks for page 2.
        if (index == 1) {
            if (object != null && object.getDataList() != null && object.getDataList().size() > 0) {
                emptyView.hide();
                collectRecordingAdapter.setData(object.getDataList());
                index++;
            } else {
                initEmpt();
            }
        } else {
            smartRefreshLayout.finishLoadMore();
            if (object != null && object.getDataList() != null && object.getDataList().size() > 0) {
                emptyView.hide();
                collectRecordingAdapter.addMoreData(object.getDataList());
                index++;
            } else {

                initEmpt();
            }
        }
    }

    @Override
    public void apiResponse(ApiResponse object, int id) {
        if (object.getSuccess()) {
            // The new like state is recorded through LoveCollectUtils and then set on the matching
            // row; data that is not a Boolean leaves the row unchanged.
            if (object.getData() instanceof Boolean) {
                LoveCollectUtils.writeLove(getBaseActivity(), new LIkeCollectMode((boolean) object.getData(), id));
            }
            for (int i = 0; i < collectRecordingAdapter.getData().size(); i++) {
                RecordingModule modlee = collectRecordingAdapter.getData().get(i);
                if (modlee.getId() == id) {
                    if (object.getData() instanceof Boolean) {
                        modlee.setIsLike((boolean) object.getData());
                        collectRecordingAdapter.setItem(i, modlee);
                    }
                    break;
                }
            }
        } else if (!TextUtils.isEmpty(object.getMessage())) {
            getBaseActivity().showTosast(object.getMessage());
        }
    }
}
