package com.velnoza.read.ui.fragment.main;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.velnoza.read.R;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.IReadView;
import com.velnoza.read.ui.present.ReadPresent;
import com.velnoza.read.widget.AppEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 阅读
 * Probes the server first and, once it answers, shows the web host's read page. Links stay inside
 * the WebView.
 */
public class ReadFragment extends BaseNetFragment<ReadPresent> implements IReadView {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.emptiview)
    AppEmptyView emptyView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_read;
    }

    @Override
    protected void initPresenter() {
        present = new ReadPresent(getBaseActivity(), this);
        present.init();
        initWeb();
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    public void initView() {
        topbar.setTitle(getStringRes(R.string.read_all));
        topbar.setBackgroundDividerEnabled(false);

        WebSettings settings = webView.getSettings();
        // 在当前WebView内打开链接
        webView.setWebViewClient(new DemoWebViewClient());
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the web contents is on only in debuggable builds.
            WebView.setWebContentsDebuggingEnabled(
                    (getBaseActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides at 100 and shows again when the next page starts loading.
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initClick() {

    }

    /**
     * Probes the server; the page itself loads in initNetDate once it answers. Also the retry of
     * the error view.
     */
    @Override
    protected void initWeb() {
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.showLoding();
        }
        present.first();
    }

    /**
     * The server answered: show the read page.
     */
    @Override
    public void initNetDate() {
        emptyView.hide();
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(HttpManager.getWebHost() + "ReadBook/Index");
    }

    @Override
    public void initNetError() {
        initAppNetError(emptyView);
    }

    @Override
    public void initEmpt() {
        initAppEmpt(emptyView, getStringRes(R.string.data_find));
    }

    @Override
    public void initNetDate(String msg) {
        initAppNetDate(emptyView);
    }

    /**
     * Keeps navigation inside this WebView; a page that fails to load shows the error view.
     */
    class DemoWebViewClient extends WebViewClient {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only the page itself counts; a missing image on it does not.
            if (request.isForMainFrame()) {
                initAppNetError(emptyView);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            progressBar.setVisibility(View.VISIBLE);
            return true;
        }
    }
}
