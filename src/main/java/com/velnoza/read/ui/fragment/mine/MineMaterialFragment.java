/*
 * Shows the user's uploaded material as a paged list with swipe-to-delete rows and a manage mode
 * for batch deletion. Each load passes the user id and the page counter index to the presenter.
 * The reply arrives in recordingListModule, which replaces the data on page 1 or appends it, and
 * advances index only for a non-empty page. Manage mode, toggled from the top bar, shows a bottom
 * bar with a select-all checkbox and a delete button. Each MediaModule carries a check flag that
 * these controls and the row taps read and write. Single deletes end in deleteItem and batch
 * deletes in deleteArraylist.
 */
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
import com.velnoza.read.module.MediaModule;
import com.velnoza.read.module.ResourceListModule;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.IMineMaterialView;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.adapter.MaterialAdapter;
import com.velnoza.read.ui.fragment.UploadFragment;
import com.velnoza.read.ui.present.MineMaterialPresent;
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

public class MineMaterialFragment extends BaseNetFragment<MineMaterialPresent> implements IMineMaterialView {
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
    /**
     * Top bar text button that toggles manage mode and shows the mode's label.
     */
    private Button right;
    private MaterialAdapter materialAdapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material;
    }

    @Override
    protected void initWeb() {
        // The loading state is shown only for the first page while the empty view is visible;
        // later pages rely on the load-more footer.
        if (index == 1 && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.showLoding();
        }
        // index is advanced only after a non-empty page, so a failed or empty load retries the
        // same page next time.
        present.getFreereadMyList(getBaseActivity().getLocalUserId(), index);

    }

    @Override
    protected void initPresenter() {
        present = new MineMaterialPresent(getBaseActivity(), this);
        present.init();
    }


    @Override
    public void initView() {
        topbar.addLeftImageButton(R.mipmap.icon_return11,R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().onBackPressed();
            }
        });
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getStringRes(R.string.mine_material));
        topbar.addRightTextButton(R.string.manager, R.id.qmui_topbar_right_share);
        // The button is found by the id passed to addRightTextButton just above.
        right = (Button) topbar.findViewById(R.id.qmui_topbar_right_share);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's flag is flipped first, and the bottom bar and button label then
                // follow its new value.
                materialAdapter.setEdidt(!materialAdapter.isEdidt());
                lineContain.setVisibility(materialAdapter.isEdidt() ? View.VISIBLE : View.GONE);
                if (materialAdapter.isEdidt()) {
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
                // Any open swipe row is closed as soon as the user starts dragging the list.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    materialAdapter.closeOpenedSwipeItemLayoutWithAnim();
                }
            }
        });

    }


    /**
     * materialAdapter is assigned only here, and initClick dereferences it, so this must run
     * before initClick.
     */
    private RecyclerView.Adapter addHeadAndFoot() {
        materialAdapter = new MaterialAdapter(lmrecy);
        View viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_top_view, null);
        // The header is a full-width spacer 7dp tall.
        viewHead.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(getBaseActivity(), 7)));

        materialAdapter.addHeaderView(viewHead);
        return materialAdapter.getHeaderAndFooterAdapter();
    }

    @Override
    public void initClick() {

        // Pull-to-refresh is off; only load-more is used, and it reuses initWeb with the current
        // index.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initWeb();
            }
        });

        materialAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
                MediaModule mediaModule = materialAdapter.getItem(i);
                // In manage mode a tap toggles the row's check. Checking may complete the
                // selection, so initSetCheckAll rescans all rows, while unchecking always clears
                // select-all.
                if (materialAdapter.isEdidt()) {
                    mediaModule.setCheck(!mediaModule.isCheck());
                    materialAdapter.setItem(i, mediaModule);
                    if (mediaModule.isCheck()) {
                        initSetCheckAll();
                    } else {
                        checkboxwight.setCheck(false);
                    }
                } else {
                    // Outside manage mode a tap closes any open swipe row and opens
                    // RecordingActivity for this item's id.
                    materialAdapter.closeOpenedSwipeItemLayoutWithAnim();
                    RecordingActivity.startIntent(getBaseActivity(), RecordingActivity.RECODING, mediaModule.getId(), 2, 0);

                }
            }
        });

        materialAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                if (view.getId() == R.id.adapter_delete) {
                    // Both delete buttons send one id as a string. deleteItem later removes the
                    // row whose id string equals its id argument.
                    present.delete(materialAdapter.getItem(i).getId() + "");
                } else if (view.getId() == R.id.tv_item_bgaswipe_delete) {
                    // The swipe-row delete button also closes the open row before sending the
                    // request.
                    materialAdapter.closeOpenedSwipeItemLayoutWithAnim();
                    present.delete(materialAdapter.getItem(i).getId() + "");
                }
            }
        });


        checkboxwight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox flips its own state and applies the same value to every loaded row.
                if (checkboxwight.isCheck()) {
                    checkboxwight.setCheck(false);
                    materialAdapter.setCheckAll(false);
                } else {
                    checkboxwight.setCheck(true);
                    materialAdapter.setCheckAll(true);
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String ids = checkIds();

                // checkIds returns null when nothing is checked, and TextUtils.isEmpty treats null
                // as empty, so no request is sent.
                if (TextUtils.isEmpty(ids)) {
                    return;
                }
                present.deleteArraylist(ids);

            }
        });


    }

    /**
     * Joins checked ids with commas in list order. For example, checked ids 4 and 9 give "4,9".
     * Returns null when no row is checked.
     */
    public String checkIds() {
        String ids = null;
        for (MediaModule item : materialAdapter.getData()) {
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
    public void recordingListModule(ResourceListModule resourceListModule) {
        // On the first page, an empty reply shows the upload prompt; otherwise the data replaces
        // the list and index moves to 2.
        if (index == 1) {
            emptyView.hide();

            if (resourceListModule == null || resourceListModule.getDataList() == null || resourceListModule.getDataList().size() <= 0) {
                initEmpt();
            } else {
                materialAdapter.setData(resourceListModule.getDataList());

                index++;
            }
        } else {
            // Later pages stop the load-more footer before handling the reply.
            smartRefreshLayout.finishLoadMore();
            if (resourceListModule == null || resourceListModule.getDataList() == null || resourceListModule.getDataList().size() <= 0) {
                // An empty later page reaches initEmpt with index above 1, which shows the plain
                // empty message.
                initEmpt();
            } else {

                // While select-all is on, appended rows arrive already checked, so the checkbox
                // stays accurate and a batch delete includes them.
                if (checkboxwight.isCheck()) {
                    List<MediaModule> mediaModuleList = new ArrayList<>();
                    for (MediaModule item : resourceListModule.getDataList()) {
                        item.setCheck(true);
                        mediaModuleList.add(item);
                    }
                    materialAdapter.addMoreData(mediaModuleList);
                } else {
                    materialAdapter.addMoreData(resourceListModule.getDataList());
                }
                index++;
            }
        }
    }

    @Override
    public void initEmpt() {
        // With index 1 nothing has loaded, so the empty view offers a button that opens
        // UploadFragment.
        if (index == 1) {
            initAppBottomString(emptyView, true, 0, getStringRes(R.string.material_no), getStringRes(R.string.upload_classics), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    startFragment(new UploadFragment());

                }
            });
        } else {
            initAppEmpt(emptyView, getString(R.string.material_no));
        }

        // Only pages after the first are loaded through load-more, so only they have a footer to
        // finish.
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
    public void deleteItem(ApiResponse apiResponse, String id) {


        // On success, only the first row whose id string equals id is removed. The list is then
        // passed back to setData to redraw. On failure, the server message is toasted only when it
        // is non-empty.
        if (apiResponse.getSuccess()) {
            Iterator<MediaModule> iterator = materialAdapter.getData().iterator();
            while (iterator.hasNext()) {
                MediaModule item = iterator.next();
                if ((item.getId() + "").equals(id)) {
                    iterator.remove();
                    break;
                }
            }
            getBaseActivity().showTosast(getStringRes(R.string.delete_succed));
            materialAdapter.setData(materialAdapter.getData());
        } else {
            if (!TextUtils.isEmpty(apiResponse.getMessage())) {
                getBaseActivity().showTosast(apiResponse.getMessage());
            }
        }


    }

    @Override
    public void deleteArraylist(ApiResponse apiResponse, String ids) {
        // On success, every row still checked is removed locally; the ids string is not consulted.
        if (apiResponse.getSuccess()) {
            initDelete();
        } else {
            if (!TextUtils.isEmpty(apiResponse.getMessage())) {
                getBaseActivity().showTosast(apiResponse.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming reloads only while index is still 1, that is, until a non-empty first page has
        // arrived.
        if (index == 1) {
            initWeb();
        }
    }

    public void initDelete() {
        // Removal goes through the iterator because removing from the list inside a for-each would
        // throw ConcurrentModificationException.
        Iterator<MediaModule> iterator = materialAdapter.getData().iterator();
        while (iterator.hasNext()) {
            MediaModule item = iterator.next();
            if (item.isCheck()) {
                iterator.remove();
            }
        }
        materialAdapter.setData(materialAdapter.getData());
        getBaseActivity().showTosast(getStringRes(R.string.delete_succed));
    }

    /**
     * Sets select-all only when every loaded row is checked; an empty list leaves check true.
     */
    public void initSetCheckAll() {
        boolean check = true;
        for (MediaModule item : materialAdapter.getData()) {
            if (!item.isCheck()) {
                check = false;
                break;
            }
        }
        if (check) {
            checkboxwight.setCheck(true);
        } else {
            checkboxwight.setCheck(false);
        }

    }
}
