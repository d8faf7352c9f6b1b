/*
 * Lists all stations in a three-column grid and opens a chosen one in RadioStationActivity.
 * initView builds the top bar and adapter, initClick wires item clicks and sends the single
 * request through initWeb, and the presenter replies through initStarModel or the empty and error
 * callbacks, all of which share emptyView. A station with an empty idStr needs a signed-in user;
 * without one, a tap opens LoginFragment instead.
 */
package com.velnoza.read.ui.fragment.station;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.velnoza.read.R;
import com.velnoza.read.module.StarModel;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.IStationView;
import com.velnoza.read.ui.activity.RadioStationActivity;
import com.velnoza.read.ui.adapter.StationAdapter;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.present.StationPresent;
import com.velnoza.read.widget.AppEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class StationFragment extends BaseNetFragment<StationPresent> implements IStationView {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.lmrecy)
    RecyclerView lmrecy;
    @BindView(R.id.emptyView)
    AppEmptyView emptyView;
    /**
     * Created in initView; initClick and initStarModel use it, so initView must run before them.
     */
    private StationAdapter stationAdapter;

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_staion;
    }

    @Override
    protected void initPresenter() {
        present = new StationPresent(getBaseActivity(), this);
        present.init();
    }

    @Override
    public void initView() {
        topbar.setTitle(getStringRes(R.string.listion_station));
        topbar.addLeftImageButton(R.mipmap.icon_return11, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        topbar.setBackgroundDividerEnabled(false);
        stationAdapter = new StationAdapter(lmrecy);

        lmrecy.setAdapter(stationAdapter);
        // Three stations per row.
        lmrecy.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3));
    }

    @Override
    public void initClick() {
        stationAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // An empty idStr is allowed only when userBean is set; for example, a tap on such
                // a station while signed out opens LoginFragment, and the same tap while signed in
                // opens the station like any other.
                if (TextUtils.isEmpty(stationAdapter.getItem(position).getIdStr())) {
                    if (getBaseActivity().userBean == null) {
                        startFragment(new LoginFragment());
                    } else {
                        RadioStationActivity.startIntent(getBaseActivity(), stationAdapter.getItem(position));
                    }
                } else {
                    RadioStationActivity.startIntent(getBaseActivity(), stationAdapter.getItem(position));
                }

            }
        });
        initWeb();
    }

    @Override
    public void initStarModel(StarModel model) {
        // The null check comes first, so isIsSuccess and getData are read only on a non-null
        // reply; a failure flag or zero stations shows the empty view.
        if (model == null || !model.isIsSuccess() || model.getData().size() <= 0) {
            initEmpt();
        } else {
            emptyView.hide();
            stationAdapter.setData(model.getData());
        }
    }

    @Override
    protected void initWeb() {
        // The loading state is shown only while the empty view is visible; a grid that is already
        // showing stays on screen.
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.showLoding();
        }
        // One request for every station using the local user id; there is no paging here.
        present.getAllModules(getBaseActivity().getLocalUserId());
    }

    @Override
    public void initEmpt() {
        initAppEmpt(emptyView, getString(R.string.data_find));
    }

    @Override
    public void initNetError() {
        initAppNetError(emptyView);
    }

    @Override
    public void initNetDate(String message) {
        initAppNetDate(emptyView);
    }
}
