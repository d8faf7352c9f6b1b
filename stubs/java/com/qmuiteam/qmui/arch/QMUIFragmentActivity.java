/*
 * Stands in for the QMUI library's QMUIFragmentActivity: a small replacement written from the
 * app's calls.
 */
package com.qmuiteam.qmui.arch;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Keeps a stack of QMUIFragments in the container view; back pops it and finishes at the last one.
 */
public abstract class QMUIFragmentActivity extends AppCompatActivity {

    /** Id of the view that holds the fragments. */
    protected abstract int getContextViewId();

    public void startFragment(QMUIFragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .replace(getContextViewId(), fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public QMUIFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContextViewId());
        return fragment instanceof QMUIFragment ? (QMUIFragment) fragment : null;
    }

    public void popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
        } else if (!fm.isStateSaved()) {
            fm.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        popBackStack();
    }
}
