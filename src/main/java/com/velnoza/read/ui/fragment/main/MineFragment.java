/*
 * Profile tab that shows the user's avatar and name above a fixed five-entry menu. It listens for
 * account changes: onLogin and onLogout rewrite the avatar and the name text, and initPresenter
 * calls one of them at once for the current user before it builds the menu and the click handlers.
 * While no user is present, the menu entries, the avatar and the name lead to the login screen.
 * Users without an open id get a male or female default avatar, which a tap toggles and which is
 * stored per user id.
 */
package com.velnoza.read.ui.fragment.main;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.velnoza.read.GlideApp;
import com.velnoza.read.R;
import com.velnoza.read.config.InforConfig;
import com.velnoza.read.module.MineModule;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.ui.ABase.BaseFragment;
import com.velnoza.read.ui.ABase.IBaseView;
import com.velnoza.read.ui.adapter.MineAdapter;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.fragment.mine.MineCollFragment;
import com.velnoza.read.ui.fragment.mine.MineMaterialFragment;
import com.velnoza.read.ui.fragment.mine.MineRecordFragment;
import com.velnoza.read.ui.fragment.mine.MineSetFragment;
import com.velnoza.read.ui.fragment.mine.MineTaskFragment;
import com.velnoza.read.utils.AccountUtils;
import com.velnoza.read.widget.LMRecyclerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;

/**
 * 我的
 */

public class MineFragment extends BaseFragment implements IBaseView , AccountUtils.OnAccountListener {
    @BindView(R.id.lmrecy)
    LMRecyclerView lmrecy;

    @BindView(R.id.not_login)
    QMUIAlphaTextView notLogin;
    @BindView(R.id.user_head)
    QMUIRadiusImageView userHead;
    private MineAdapter mineAdapter;
    /**
     * Avatar choice for users without an open id: true shows head_boy and false shows head_girl.
     * It is loaded from InforConfig on login and saved on each toggle.
     */
    private Boolean sex = true;

    @Override
    protected void initPresenter() {
        // Matched by the unregister call in onDestroy.
        AccountUtils.registerAccountListener(this);
        // Applies the current account state right away, so the header is correct before any
        // account event arrives.
        if (getBaseActivity().userBean != null) {
           this.onLogin(getBaseActivity().userBean);
        } else {
            this.onLogout();
        }
        // The menu must be built first, because initClick sets the listener on mineAdapter.
        initView();
        initClick();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        mineAdapter = new MineAdapter(lmrecy);
        lmrecy.setAdapter(mineAdapter);
        lmrecy.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ArrayList<MineModule> minelist = new ArrayList<>();
        // The two arrays are parallel: index i pairs an icon with its label, so both must keep the
        // same length and order.
        int[] drables = {R.mipmap.recording, R.mipmap.task, R.mipmap.coll, R.mipmap.material, R.mipmap.set};
        int[] strings = {R.string.mine_recording, R.string.mine_task, R.string.mine_coll, R.string.mine_material, R.string.mine_set};
        for (int i = 0; i < drables.length; i++) {
            MineModule mineModule = new MineModule();
            mineModule.setDrable(drables[i]);
            mineModule.setName(getStringRes(strings[i]));
            minelist.add(mineModule);
        }
        mineAdapter.setData(minelist);
    }

    @Override
    public void initClick() {
        mineAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // A local user id of 0 is treated as no login, and any menu tap then opens login
                // instead.
                if (getBaseActivity().getLocalUserId() != 0) {
                    MineModule mineModule = mineAdapter.getItem(position);
                    // Entries are matched by comparing their shown label with the same string
                    // resources used to build them, so a change to one label changes both sides.
                    if (mineModule.getName().equals(getStringRes(R.string.mine_recording))) {
                        startFragment(new MineRecordFragment());
                    } else if (mineModule.getName().equals(getStringRes(R.string.mine_task))) {
                        startFragment(new MineTaskFragment());
                    } else if (mineModule.getName().equals(getStringRes(R.string.mine_coll))) {
                        startFragment(new MineCollFragment());
                    } else if (mineModule.getName().equals(getStringRes(R.string.mine_material))) {
                        startFragment(new MineMaterialFragment());
                    } else if (mineModule.getName().equals(getStringRes(R.string.mine_set))) {
                        startFragment(new MineSetFragment());
                    }
                } else {
                    startFragment(new LoginFragment());
                }
            }
        });
        notLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getBaseActivity().userBean == null) {
                    startFragment(new LoginFragment());
                }
            }
        });
        userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getBaseActivity().userBean == null) {
                    startFragment(new LoginFragment());
                    return;
                }
                // Only accounts without an open id can toggle the avatar; for other accounts the
                // tap does nothing.
                if (TextUtils.isEmpty(getBaseActivity().userBean.getOpenId())) {
                    sex = !sex;
                    if (sex) {
                        GlideApp.with(getBaseActivity()).load(R.mipmap.head_boy).into(userHead);
                    } else {
                        GlideApp.with(getBaseActivity()).load(R.mipmap.head_girl).into(userHead);
                    }
                    // Saved under the user's id so that onLogin restores the same choice later.
                    InforConfig.setUserSex(getBaseActivity(), getBaseActivity().userBean.getId(), sex);
                }
            }
        });
    }


    @Override
    public void onLogout() {
        GlideApp.with(getBaseActivity()).load(R.mipmap.head300)
                .into(userHead);
        notLogin.setText(getStringRes(R.string.not_login));
    }

    @Override
    public void onLogin(UserBean loginResult) {
        // An empty open id selects the stored default avatar. Otherwise the remote header image is
        // loaded, with head300 as both placeholder and error image.
        if (TextUtils.isEmpty(loginResult.getOpenId())) {
            sex = InforConfig.getUserSex(getBaseActivity(), loginResult.getId());
            if (sex) {
                GlideApp.with(getBaseActivity()).load(R.mipmap.head_boy).into(userHead);
            } else {
                GlideApp.with(getBaseActivity()).load(R.mipmap.head_girl).into(userHead);

            }
            notLogin.setText(getStringRes(R.string.not_login));

        } else {
            GlideApp.with(getBaseActivity()).load(loginResult.getHeaderImg())
                    .error(R.mipmap.head300).placeholder(R.mipmap.head300)
                    .into(userHead);
        }
        // In both branches the name text ends up as the nickname.
        notLogin.setText(loginResult.getNickName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountUtils.unregisterAccountListener(this);
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }
}
