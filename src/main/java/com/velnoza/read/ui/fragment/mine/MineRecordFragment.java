package com.velnoza.read.ui.fragment.mine;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.velnoza.read.R;
import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.IMineRecordingView;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.adapter.MineRecordinglAdapter;
import com.velnoza.read.ui.present.MineRecordingPresent;
import com.velnoza.read.widget.AppEmptyView;
import com.velnoza.read.widget.CheckBoxWight;
import com.velnoza.read.widget.LMRecyclerView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The user's own recordings, loaded one page at a time, laid out like MineMaterialFragment: an
 * edit mode with check boxes for bulk delete, swipe-to-delete on single rows, and a tap opens the
 * recording in the player.
 */
public class MineRecordFragment extends BaseNetFragment<MineRecordingPresent> implements IMineRecordingView {
    @BindView(R.id.emptyView)
    AppEmptyView emptyView;
    @BindView(R.id.lmrecy)
    LMRecyclerView lmrecy;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.checkboxwight)
    CheckBoxWight checkboxwight;
    @BindView(R.id.delete)
    QMUIRoundButton delete;
    @BindView(R.id.line_contain)
    RelativeLayout lineContain;
    @BindView(R.id.smartfresh)
    SmartRefreshLayout smartRefreshLayout;
    private Button right;
    private MineRecordinglAdapter recordinglAdapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material;
    }

    @Override
    protected void initWeb() {
        // index is the next page to request and starts at 1.
        if (index == 1 && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.showLoding();
        }
        // The presenter's parameters are named (pageIndex, pageSize) but go out as the member id
        // and the page index of Tape/GetMyList.
        present.getMyList(getBaseActivity().getLocalUserId(), index);
    }

    @Override
    protected void initPresenter() {
        present = new MineRecordingPresent(getBaseActivity(), this);
        present.init();
    }


    @Override
    public void initView() {
        topbar.addLeftImageButton(R.mipmap.icon_return11, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().onBackPressed();
            }
        });
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getStringRes(R.string.mine_recording));
        topbar.addRightTextButton(R.string.manager, R.id.qmui_topbar_right_share);
        right = (Button) topbar.findViewById(R.id.qmui_topbar_right_share);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles edit mode; the bottom bar with check-all and delete shows only while
                // editing.
                recordinglAdapter.setEdidt(!recordinglAdapter.isEdidt());
                lineContain.setVisibility(recordinglAdapter.isEdidt() ? View.VISIBLE : View.GONE);
                if (recordinglAdapter.isEdidt()) {
                    right.setText(getStringRes(R.string.succesud));
                } else {
                    right.setText(getStringRes(R.string.manager));
                }
            }
        });

        lmrecy.setAdapter(addHeadAndFoot());
        lmrecy.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        lmrecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    // Starting a drag closes the open swipe row.
                    recordinglAdapter.closeOpenedSwipeItemLayoutWithAnim();
                }
            }
        });
    }


    private RecyclerView.Adapter addHeadAndFoot() {
        recordinglAdapter = new MineRecordinglAdapter(lmrecy);
        View viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_top_view, null);
        // A full-width spacer 7dp tall above the first row.
        viewHead.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(getBaseActivity(), 7)));
        recordinglAdapter.addHeaderView(viewHead);
        return recordinglAdapter.getHeaderAndFooterAdapter();
    }

    @Override
    public void initClick() {
        // Only load-more requests further pages; the first page is requested from onResume.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initWeb();
            }
        });

        recordinglAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
                RecordingModule recordingModule = recordinglAdapter.getItem(i);
                // In edit mode a tap toggles the row's check and check-all follows.
                if (recordinglAdapter.isEdidt()) {
                    recordingModule.setCheck(!recordingModule.isCheck());
                    recordinglAdapter.setItem(i, recordingModule);
                    if (recordingModule.isCheck()) {
                        initSetCheckAll();
                    } else {
                        checkboxwight.setCheck(false);
                    }
                } else {
                    recordinglAdapter.closeOpenedSwipeItemLayoutWithAnim();
                    RecordingActivity.startIntentPlaying(getContext(), RecordingActivity.PLAYING_MY, recordingModule.getId());
                }
            }
        });

        recordinglAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                if (view.getId() == R.id.adapter_delete) {
                    present.delete(recordinglAdapter.getItem(i).getId() + "");
                } else if (view.getId() == R.id.tv_item_bgaswipe_delete) {
                    recordinglAdapter.closeOpenedSwipeItemLayoutWithAnim();
                    present.delete(recordinglAdapter.getItem(i).getId() + "");
                }
            }
        });

        checkboxwight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkboxwight.setCheck(!checkboxwight.isCheck());
                recordinglAdapter.setCheckAll(checkboxwight.isCheck());
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing checked sends no request.
                String ids = checkIds();
                if (TextUtils.isEmpty(ids)) {
                    return;
                }
                present.deleteArraylist(ids);
            }
        });
    }

    /**
     * Joins the ids of checked rows with commas, e.g. "5,9,12"; null when none is checked.
     */
    public String checkIds() {
        String ids = null;
        for (RecordingModule item : recordinglAdapter.getData()) {
            if (item.isCheck()) {
                if (TextUtils.isEmpty(ids)) {
                    ids = item.getId() + "";
                } else {
                    ids = ids + "," + item.getId();
                }
            }
        }
        return ids;
    }


    @Override
    public void recordingListModule(RecordingListModule recordingListModule) {
        // Page 1 replaces the list and later pages append; index moves on only when a page has
        // data.
        if (index == 1) {
            emptyView.hide();
            if (recordingListModule == null || recordingListModule.getDataList() == null || recordingListModule.getDataList().size() <= 0) {
                initEmpt();
            } else {
                recordinglAdapter.setData(recordingListModule.getDataList());
                index++;
            }
        } else {
            smartRefreshLayout.finishLoadMore();
            if (recordingListModule == null || recordingListModule.getDataList() == null || recordingListModule.getDataList().size() <= 0) {
                initEmpt();
            } else {
                // While check-all is on, rows of a new page arrive checked.
                if (checkboxwight.isCheck()) {
                    List<RecordingModule> recordingModuleList = new ArrayList<>();
                    for (RecordingModule item : recordingListModule.getDataList()) {
                        item.setCheck(true);
                        recordingModuleList.add(item);
                    }
                    recordinglAdapter.addMoreData(recordingModuleList);
                } else {
                    recordinglAdapter.addMoreData(recordingListModule.getDataList());
                }
                index++;
            }
        }
    }

    @Override
    public void initEmpt() {
        initAppEmpt(emptyView, getStringRes(R.string.data_find));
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
    public void initNetDate(String message) {
        if (index != 1) {
            smartRefreshLayout.finishLoadMore();
        }
        initAppNetDate(emptyView);
    }

    @Override
    public void deleteItem(ApiResponse apiResponse, String ids) {
        // Removes the row whose id equals the id sent; an emptied list shows the empty view.
        if (apiResponse.getSuccess()) {
            Iterator<RecordingModule> iterator = recordinglAdapter.getData().iterator();
            while (iterator.hasNext()) {
                if ((iterator.next().getId() + "").equals(ids)) {
                    iterator.remove();
                    break;
                }
            }
            getBaseActivity().showTosast(getStringRes(R.string.delete_succed));
            recordinglAdapter.setData(recordinglAdapter.getData());
            checkEmpty();
        } else if (!TextUtils.isEmpty(apiResponse.getMessage())) {
            getBaseActivity().showTosast(apiResponse.getMessage());
        }
    }

    @Override
    public void deleteArraylist(ApiResponse apiResponse, String ids) {
        if (apiResponse.getSuccess()) {
            // Drops every row that is checked, the ones whose ids were sent.
            Iterator<RecordingModule> iterator = recordinglAdapter.getData().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isCheck()) {
                    iterator.remove();
                }
            }
            recordinglAdapter.setData(recordinglAdapter.getData());
            getBaseActivity().showTosast(getStringRes(R.string.delete_succed));
            checkEmpty();
        } else if (!TextUtils.isEmpty(apiResponse.getMessage())) {
            getBaseActivity().showTosast(apiResponse.getMessage());
        }
    }

    /**
     * After a delete empties the list it starts over from page 1, which shows the empty view
     * unless later pages still hold recordings.
     */
    private void checkEmpty() {
        if (recordinglAdapter.getData().isEmpty()) {
            index = 1;
            initWeb();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads while no page has arrived yet, so coming back after a delete-all or a failure
        // tries again.
        if (index == 1) {
            initWeb();
        }
    }

    /**
     * Check-all is on only when every loaded row is checked.
     */
    public void initSetCheckAll() {
        boolean check = true;
        for (RecordingModule item : recordinglAdapter.getData()) {
            if (!item.isCheck()) {
                check = false;
                break;
            }
        }
        checkboxwight.setCheck(check);
    }
}
