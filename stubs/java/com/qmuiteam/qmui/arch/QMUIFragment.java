/*
 * Stands in for the QMUI library's QMUIFragment: a small replacement written from the app's calls.
 */
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment shown in its QMUIFragmentActivity's container; it starts and pops fragments there.
 */
public abstract class QMUIFragment extends Fragment {
    private View mBaseView;

    /** Builds this fragment's view. */
    protected abstract View onCreateView();

    /** The view is built once and kept, so coming back to this fragment shows it as it was left. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mBaseView == null) {
            mBaseView = onCreateView();
        } else if (mBaseView.getParent() != null) {
            ((ViewGroup) mBaseView.getParent()).removeView(mBaseView);
        }
        return mBaseView;
    }

    protected boolean canDragBack() {
        return true;
    }

    protected boolean translucentFull() {
        return false;
    }

    public QMUIFragmentActivity getBaseFragmentActivity() {
        return getActivity() instanceof QMUIFragmentActivity ? (QMUIFragmentActivity) getActivity() : null;
    }

    public void startFragment(QMUIFragment fragment) {
        QMUIFragmentActivity activity = getBaseFragmentActivity();
        if (activity != null) {
            activity.startFragment(fragment);
        }
    }

    /** The new fragment takes the current one's place: back returns to the fragment below. */
    public void startFragmentAndDestroyCurrent(QMUIFragment fragment) {
        QMUIFragmentActivity activity = getBaseFragmentActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStack();
        }
        activity.startFragment(fragment);
    }

    public void popBackStack() {
        QMUIFragmentActivity activity = getBaseFragmentActivity();
        if (activity != null) {
            activity.popBackStack();
        }
    }
}
