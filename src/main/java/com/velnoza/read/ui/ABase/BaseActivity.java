/*
 * Base activity that sets a light status bar, optionally tracks the logged-in user, inflates the
 * subclass layout, binds views and then lets the subclass create its presenter. When registerLogin
 * returns true it listens to AccountUtils, so userBean follows login and logout. On destroy it
 * releases the presenter and stops listening. It also offers dialog and toast helpers to
 * subclasses.
 */
package com.velnoza.read.ui.ABase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velnoza.read.R;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.utils.AccountUtils;
import com.velnoza.read.utils.ToastUtils;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public abstract class BaseActivity<T extends BasePresenter> extends QMUIFragmentActivity implements AccountUtils.OnAccountListener {
    /**
     * Decides whether this screen follows account changes; it is checked in both onCreate and
     * onDestroy, so it should return the same value both times for the listener to be removed.
     */
    protected abstract boolean registerLogin();


    protected abstract void initPresenter(Bundle savedInstanceState);

    // 页面布局，onCreate 中 setContentView 使用
    protected abstract int getContextView();


    /**
     * Expected to be set by the subclass, and released in onDestroy when it is non-null.
     */
    public T present;

        /**
         * Null while logged out, or always when registerLogin is false.
         */
        public UserBean userBean=null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        if(registerLogin()){
            AccountUtils.registerAccountListener(this);
            userBean=AccountUtils.readLoginMember(this);
        }
        // The layout must be set before ButterKnife binds views, and binding comes before
        // initPresenter so the presenter sees bound views.
        setContentView(getContextView());
        ButterKnife.bind(this);
        initPresenter(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (present != null) {
            present.release();
        }
        if(registerLogin()){
            AccountUtils.unregisterAccountListener(this);
        }
    }


    public void showNeterror(){
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("连接网络错误或网络不可用！")
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                      dialog.dismiss();
                    }
                }).create().show();
    }

    public void showTip(String msg){
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage(msg)
                .addAction(R.string.i_kong, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                    }
                }).create().show();
    }

    public void showToaskBig(String msg){
        ToastUtils.make(this,msg);
    }

    public void showTosast(String msg){
       Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLogout() {
        userBean=null;
    }

    @Override
    public void onLogin(UserBean bean) {
        userBean=bean;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public int getLocalUserId(){
        // Returns 0 as the id when no user is known.
        if(userBean==null)
            return 0;
        else
            return userBean.getId();
    }
}
