/*
 * Shows one station's header and its paged list of recordings, opens the player fragment at a
 * chosen item, and offers sharing of an item through a bottom sheet. The station arrives as a
 * serialized argument through newInstenceFragment; initView reads it, fills the header and builds
 * the adapter, then initClick wires the listeners and sends the first request through initWeb. The
 * presenter answers through the IRadioStationView callbacks: recordingListModule fills or extends
 * the adapter and advances the shared page counter index, while the empty and error callbacks
 * switch to the empty view and close a pending load-more. mCheckPostion carries the highlighted
 * item taken from the host activity so it can be applied once enough pages have loaded.
 */
package com.velnoza.read.ui.fragment.station;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.velnoza.read.GlideApp;
import com.velnoza.read.R;
import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.module.StarModel;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.IRadioStationView;
import com.velnoza.read.ui.activity.RadioStationActivity;
import com.velnoza.read.ui.adapter.RadioStationAdapter;
import com.velnoza.read.ui.present.RadioStionPresent;
import com.velnoza.read.widget.AppEmptyView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class RadioStationFragment extends BaseNetFragment<RadioStionPresent> implements IRadioStationView {
    @BindView(R.id.lmrecy)
    RecyclerView recyclerView;
    @BindView(R.id.returntop)
    QMUIAlphaImageButton returntop;
    @BindView(R.id.all_play)
    QMUIRoundButton allPlay;
    @BindView(R.id.smartfresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.person_image)
    ImageView personImage;
    @BindView(R.id.appbar)
    QMUIAppBarLayout appBarLayout;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.emptyView)
    AppEmptyView emptyView;
    @BindView(R.id.total_song)
    TextView totalSong;
    @BindView(R.id.collapsing_topbar_layout)
    QMUICollapsingTopBarLayout collapsingTopbarLayout;
    @BindView(R.id.radio_title)
    TextView radioTitle;
    @BindView(R.id.constrain)
    ConstraintLayout constraintLayout;
    @BindView(R.id.nums)
    TextView nums;

    /**
     * Station read from the arguments in initView; when it is null, initView stops after adding
     * the back button and sets up neither header nor list.
     */
    private StarModel.DataBean modle;
    private RadioStationAdapter radioStationAdapter;
    /**
     * Zero-based row to highlight, derived in onResume and applied again in recordingListModule
     * when a later page makes that row exist.
     */
    private int mCheckPostion;

    /**
     * The station is stored under the key "model", which initView reads back; the two keys must
     * stay equal or initView gets null.
     */
    public static RadioStationFragment newInstenceFragment(StarModel.DataBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", data);
        RadioStationFragment stationFragment = new RadioStationFragment();
        stationFragment.setArguments(bundle);
        return stationFragment;
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected boolean translucentFull() {
        return true;
    }

    @Override
    protected void initPresenter() {
        present = new RadioStionPresent(getBaseActivity(), this);
        present.init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_radio_station;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity's index is 1-based, matching the position + 1 passed to
        // StationPlayingFragment: index 1 gives position 0, index 5 gives position 4.
        if (getBaseActivity() instanceof RadioStationActivity) {
            int index = ((RadioStationActivity) getBaseActivity()).getIndex();
            mCheckPostion = index - 1;
            // Applied only when that row is already loaded; otherwise recordingListModule applies
            // it after later pages. For example, index 25 gives position 24, which is deferred
            // while only 10 rows are loaded. This relies on initView having created
            // radioStationAdapter.
            if (radioStationAdapter.getItemCount() > mCheckPostion) {
                radioStationAdapter.setSetCheckPosition(mCheckPostion);
                recyclerView.scrollToPosition(mCheckPostion);
            }
        }
    }

    @Override
    public void initView() {
        modle = (StarModel.DataBean) getArguments().getSerializable("model");
        topbar.addLeftImageButton(R.mipmap.icon_return, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // The back button is added before this return, so a fragment without a station can still
        // be closed.
        if (modle == null)
            return;
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded, so the header block is shown
                // and both titles are cleared. Any negative offset means it is scrolled up, so the
                // header is hidden and the station name moves into the top bar.
                if (verticalOffset == 0) {
                    constraintLayout.setVisibility(View.VISIBLE);
                    collapsingTopbarLayout.setTitle("");
                    topbar.setTitle("");
                } else if (verticalOffset < 0) {
                    collapsingTopbarLayout.setTitle("");
                    constraintLayout.setVisibility(View.GONE);
                    topbar.setTitle(modle.getName());
                }

            }
        });
        nums.setText("" + modle.getListenCount());
        radioTitle.setText(modle.getName());
        GlideApp.with(this).load(modle.getImage()).into(personImage);
        totalSong.setText(String.format(getStringRes(R.string.total_song), modle.getTapeCount()));
        // Pull-to-refresh is off and only load-more is used; each load-more calls initWeb with the
        // current index, which recordingListModule already advanced past the last loaded page.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initWeb();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        radioStationAdapter = new RadioStationAdapter(recyclerView);
        recyclerView.setAdapter(radioStationAdapter);

    }

    @Override
    public void initClick() {
        returntop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
        // Only the share child view is handled; clicks on other child views are ignored.
        radioStationAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                if (childView.getId() == R.id.share) {
                    showSimpleBottomSheetList(radioStationAdapter.getItem(position));
                }
            }
        });
        radioStationAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The player takes a 1-based index, so row position 3 is passed as 4, matching the
                // conversion in onResume.
                radioStationAdapter.setSetCheckPosition(position);
                startFragment(StationPlayingFragment.newInstenceFragment(modle, position + 1));
            }
        });
        allPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play-all highlights the first row and opens the player at index 1, which is row
                // 0.
                radioStationAdapter.setSetCheckPosition(0);
                startFragment(StationPlayingFragment.newInstenceFragment(modle, 1));
            }
        });
        // Requests the first page; this depends on initView having set modle and created the
        // adapter.
        initWeb();
    }

    private void showSimpleBottomSheetList(final RecordingModule recordingModule) {
        // Each entry carries a tag, "sharefriend" or "friend", which the click listener uses to
        // pick between share and sharepyq on the host activity.
        new QMUIBottomSheet.BottomListSheetBuilder(getActivity())
                .addItem(R.mipmap.icon_sharefriend, getStringRes(R.string.share_friend), "sharefriend")
                .addItem(R.mipmap.icon_friend, getStringRes(R.string.friend), "friend")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // The sheet closes on any choice; nothing is shared when the item or its
                        // share info is null.
                        dialog.dismiss();
                        if (recordingModule != null) {
                            if (tag.equals("sharefriend")) {
                                // Assumes the host activity is a RadioStationActivity.
                                if (recordingModule.getWxShareInfo() != null) {
                                    ((RadioStationActivity) getBaseActivity()).share(recordingModule.getWxShareInfo());
                                }
                            } else if (tag.equals("friend")) {
                                if (recordingModule.getWxShareInfo() != null) {
                                    ((RadioStationActivity) getBaseActivity()).sharepyq(recordingModule.getWxShareInfo());
                                }
                            }
                        }

                    }
                })
                .build()
                .show();
    }

    @Override
    protected void initWeb() {
        // The loading state on the empty view is shown only for the first page while that view is
        // visible; later pages rely on the load-more footer instead.
        if (index == 1 && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.showLoding();
        }
        // An empty idStr selects getMyLikeList for the local user; otherwise the station's
        // recordings are fetched by its id. Both requests use page number index and a page size of
        // 10.
        if (TextUtils.isEmpty(modle.getIdStr())) {
            present.getMyLikeList(index, 10, getBaseActivity().getLocalUserId());
        } else {
            present.getTapeByPage(modle.getIdStr(), index, 10, getBaseActivity().getLocalUserId());
        }
    }

    @Override
    public void initEmpt() {
        initAppEmpt(emptyView, getString(R.string.data_find));
        // On a later page the load-more footer is closed so the list does not stay in its loading
        // state.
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
    public void initErrorDate(String message) {

    }

    @Override
    public void initNetDate(String message) {
        if (index != 1) {
            smartRefreshLayout.finishLoadMore();
        }
        initAppNetDate(emptyView);
    }

    @Override
    public void recordingListModule(RecordingListModule model) {
        // A null reply, a missing list and an empty list are all treated as no data and routed to
        // initEmpt, which leaves index unchanged.
        if (model == null || model.getDataList() == null || model.getDataList().size() <= 0) {
            initEmpt();
            return;
        }
        // The first page replaces the adapter's data; later pages are appended.
        if (index == 1) {
            emptyView.hide();
            radioStationAdapter.setData(model.getDataList());
        } else {
            smartRefreshLayout.finishLoadMore();
            radioStationAdapter.addMoreData(model.getDataList());
            // Reapplies the deferred highlight once the list is long enough. With mCheckPostion 24
            // and pages of 10, the check fails after pages 2 (20 rows) and succeeds after page 3
            // (30 rows); the comparison with the current check stops the list from scrolling back
            // on every later page.
            if (radioStationAdapter.getItemCount() > mCheckPostion && radioStationAdapter.getSetCheckPosition() != mCheckPostion) {
                radioStationAdapter.setSetCheckPosition(mCheckPostion);
                recyclerView.scrollToPosition(mCheckPostion);
            }
        }
        // index advances only after a non-empty page, so an empty or failed load leaves it in
        // place and the next load-more requests the same page again.
        index++;
    }

}
