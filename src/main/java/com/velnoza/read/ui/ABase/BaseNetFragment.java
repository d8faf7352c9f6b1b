/*
 * Base fragment for screens that load data over the network and show empty, error or bad-data
 * states. index tracks the page being loaded: on the first page the state is drawn into an
 * AppEmptyView, while on later pages the same state only shows a short toast, so the list already
 * on screen stays. The retry actions call initWeb, which the subclass implements to load again.
 */
package com.velnoza.read.ui.ABase;

import android.view.View;

import com.velnoza.read.R;
import com.velnoza.read.widget.AppEmptyView;

public abstract class BaseNetFragment<T extends BasePresenter> extends BaseFragment {
    public T present;

    public boolean isWeb=false;
    /**
     * Compared against 1 below: 1 selects the full-screen state view, and any other value selects
     * a toast.
     */
    public int index=1;

    /**
     * On the first page, a view that is not an AppEmptyView gets nothing.
     */
    public void initAppEmpt(View view,String msg){
        if(index==1){
            if(view instanceof AppEmptyView){
                ((AppEmptyView) view).showText(true, 0, null, msg, null);
            }
        }else{
            getBaseActivity().showTosast(getStringRes(R.string.more_resource));
        }
    }

    public void initAppNetError(View view){
        if(index==1){
            if(view instanceof AppEmptyView){
                ((AppEmptyView) view).showText(true, R.mipmap.refresh, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initWeb();
                    }
                },getStringRes(R.string.net_error_news), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initWeb();
                    }
                });
            }
        }else{
            getBaseActivity().showTosast(getStringRes(R.string.net_error_news));
        }
    }

    public void initAppNetDate(View view){
        if(index==1){
            if(view instanceof AppEmptyView){
                ((AppEmptyView) view).showText(true, R.mipmap.warning, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initWeb();
                    }
                },getStringRes(R.string.net_date_error), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initWeb();
                    }
                });
            }
        }else{
            getBaseActivity().showTosast(getStringRes(R.string.net_date_error));
        }
    }


    public void initAppBottomString(View view,boolean isIcon,int icon,String title,String msg, View.OnClickListener onClickListener){
        if (index == 1) {
            if (view instanceof AppEmptyView) {
                ((AppEmptyView) view).showBottomText(isIcon, icon, title,null,msg,  onClickListener);
            }
        }else{
            // On later pages this shows the data-error toast, not msg.
            getBaseActivity().showTosast(getStringRes(R.string.net_date_error));
        }
    }

    protected abstract void initWeb();//当网络数据错误或空的时候点击再次刷新数据


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (present != null) {
            present.release();
        }
    }
}
