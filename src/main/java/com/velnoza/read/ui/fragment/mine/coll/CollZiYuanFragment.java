/*
 * Lists resources the user has collected, page by page, through a presenter, with load-more
 * paging, a collect toggle and tap-to-open. The inherited index is the next page to request. It
 * starts at 1 and advances only when a page returns rows. initPresenter only creates the
 * presenter, while initView builds the adapter and then issues the first request, so results
 * always find an adapter. Collect and uncollect results come back through collectModle with the
 * resource id. The new state is recorded through LoveCollectUtils and set on the matching row.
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
import com.velnoza.read.module.MediaModule;
import com.velnoza.read.module.ResourceListModule;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.ICollectZYView;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.adapter.CollectZiYuanAdapter;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.present.CollectZYPresent;
import com.velnoza.read.utils.LoveCollectUtils;
import com.velnoza.read.widget.AppEmptyView;
import com.velnoza.read.widget.LMRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class CollZiYuanFragment extends BaseNetFragment<CollectZYPresent> implements ICollectZYView {
    @BindView(R.id.smartfresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.lmrecy)
    LMRecyclerView lmrecy;
    @BindView(R.id.emptyView)
    AppEmptyView emptyView;
    private CollectZiYuanAdapter collectZiYuanAdapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_public_notopbar;
    }

    @Override
    protected void initPresenter() {
        present = new CollectZYPresent(getBaseActivity(), this);
        // No request is sent here; the first one comes from initView once the adapter exists.
        present.init();
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected void initWeb() {
        // The loading state is shown only for the first page while the empty view is visible.
        if ((index == 1) && emptyView.getVisibility() == View.VISIBLE)
            emptyView.showLoding();
        // The page size is not passed here, unlike the liked-recordings list.
        present.getMyCollectList(index, getBaseActivity().getLocalUserId());
    }

    @Override
    public void initEmpt() {
        initAppEmpt(emptyView, getString(R.string.collect_no_content));
        // An index past 1 means rows are already listed, so any pending load-more footer is
        // stopped.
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
        // Shows the data state in the empty view and stops a pending load-more when rows already
        // exist.
        initAppNetDate(emptyView);
        if (index != 1) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initView() {
        collectZiYuanAdapter = new CollectZiYuanAdapter(lmrecy);
        lmrecy.setAdapter(collectZiYuanAdapter);
        lmrecy.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Pull-to-refresh is off; only load-more requests further pages.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initWeb();

            }
        });
        // The first page is requested only after the adapter and listener are in place.
        initWeb();

    }

    @Override
    public void initClick() {

        collectZiYuanAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Opens the resource in recording mode with its id and media type.
                RecordingActivity.startIntent(getBaseActivity(), RecordingActivity.RECODING, collectZiYuanAdapter.getItem(position).getId(), collectZiYuanAdapter.getItem(position).getMediaType(), 0);
            }
        });
        collectZiYuanAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                if (childView.getId() == R.id.adapter_collct_lin) {
                    // A user id of 0 means nobody is logged in, so the login screen is opened
                    // instead of sending a request.
                    if (getBaseActivity().getLocalUserId() == 0) {
                        startFragment(new LoginFragment());
                    } else {
                        MediaModule modle = collectZiYuanAdapter.getItem(position);
                        if (childView.getId() == R.id.adapter_collct_lin) {
                            if (modle.isCollect())//取消
                            {
                                // The argument order here is user id then resource id.
                                present.unCollect(getBaseActivity().getLocalUserId(), modle.getId());
                            } else {
                                present.collect(getBaseActivity().getLocalUserId(), modle.getId());
                            }

                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void resourceListModule(ResourceListModule modle) {
        // Page 1 replaces the adapter's data, and later pages append. For example, when page 2
        // returns rows, index goes from 2 to 3; when it returns none, index stays at 2 and
        // initEmpt runs.
        if (index == 1) {
            if (modle != null && modle.getDataList() != null && modle.getDataList().size() > 0) {
                emptyView.hide();
                collectZiYuanAdapter.setData(modle.getDataList());
                index++;
            } else {
                initEmpt();
            }
        } else {
            smartRefreshLayout.finishLoadMore();
            if (modle != null && modle.getDataList() != null && modle.getDataList().size() > 0) {
                emptyView.hide();
                collectZiYuanAdapter.addMoreData(modle.getDataList());
                index++;
            } else {

                initEmpt();
            }
        }
    }

    @Override
    public void collectModle(ApiResponse object, int id) {
        if (object.getSuccess()) {
            // The new collect state is recorded through LoveCollectUtils only when the data is a
            // Boolean.
            if (object.getData() instanceof Boolean) {

                LoveCollectUtils.writeCollect(getBaseActivity(), new LIkeCollectMode((boolean) object.getData(), id));
            }
            // Only the first row with this id is updated.
            for (int i = 0; i < collectZiYuanAdapter.getData().size(); i++) {
                MediaModule modlee = collectZiYuanAdapter.getData().get(i);
                if (modlee.getId() == id) {
                    if (object.getData() instanceof Boolean) {
                        modlee.setCollect((boolean) object.getData());
                        collectZiYuanAdapter.setItem(i, modlee);
                    }
                    break;
                }
            }
        } else if (!TextUtils.isEmpty(object.getMessage())) {
            getBaseActivity().showTosast(object.getMessage());
        }

    }
}
