package com.velnoza.read.ui.ABase;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;

/**
 * Base page that inflates the subclass's layout, binds its views and then lets it set up its
 * presenter.
 */
public abstract class BaseFragment extends QMUIFragment {

    protected abstract int getLayoutResId();

    /**
     * Runs after ButterKnife.bind, so bound fields are ready here.
     */
    protected abstract void initPresenter();

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutResId(), null);
        ButterKnife.bind(this, view);
        initPresenter();
        return view;
    }

    /**
     * The host activity; every screen of the app runs inside a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public String getStringRes(int id) {
        return getString(id);
    }
}
