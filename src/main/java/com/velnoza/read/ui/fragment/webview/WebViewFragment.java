/*
 * Shows a web page whose address comes from the "url" argument, inside a fragment with a top bar,
 * a progress bar and an error view. initPresenter runs initView, which reads the argument, wires
 * the back button and sets up the WebView settings and both clients, then initClick, then initWeb,
 * which hides the error view and loads or reloads the page. The chrome client updates the title
 * and the progress bar. DemoWebViewClient shows the error view when the main page fails, and
 * catches two link patterns to open login, settings or the recording screen; every other link
 * loads in the same view.
 */
package com.velnoza.read.ui.fragment.webview;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.velnoza.read.R;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.ABase.IBaseView;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.fragment.mine.MineSetFragment;
import com.velnoza.read.widget.AppEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WebViewFragment extends BaseNetFragment implements IBaseView {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.emptiview)
    AppEmptyView appEmptyView;
    /**
     * Set by initView from the arguments and read by initWeb for the first load.
     */
    private String url;
    private WebChromeClient webChromeClient;


    public static WebViewFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        // The key must match the one initView reads back with getString.
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        // initView must run before initWeb, because initWeb loads the url that initView stores.
        initView();
        initClick();
        initWeb();
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        //设置返回键的图标和点击事件
        topbar.addLeftImageButton(R.mipmap.icon_return11, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back steps through the page history first and only leaves the screen when there
                // is no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    getBaseActivity().onBackPressed();
                }
            }
        });
        topbar.setBackgroundDividerEnabled(false);

        url = arguments.getString("url");

        // With an empty url this returns before any settings or clients are attached to the
        // WebView.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        //设置Web视图
        final WebSettings settings = webView.getSettings();
        // This client supplies the error handling and the link interception below.
        webView.setWebViewClient(new DemoWebViewClient());
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page still load some http subresources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //如果是4.4以后的系统且为可调试版本，启用Chrome调试工具
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getBaseActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);

        webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Below API 23 the platform does not call the request-based error callbacks in
                // DemoWebViewClient, so an error is inferred from the page title instead.
                if (Build.VERSION.SDK_INT < 23) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                        //显示错误页面
                        initAppNetError(appEmptyView);
                    }
                }
                // The title is shown even when it matched an error word.
                topbar.setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and reappears only when shouldOverrideUrlLoading starts a
                // new load.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * Turns main-page load failures into the error view and routes links by URL content.
     */
    class DemoWebViewClient extends WebViewClient {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // This callback also fires for failed subresources; only the page itself failing
            // switches the screen to the error view.
            if (request.isForMainFrame()) {
                initAppNetError(appEmptyView);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            errorResponse.getStatusCode();
            // Uses the same main-frame filter as onReceivedError, so a failing image or script
            // does not replace the page.
            if (request.isForMainFrame()) {
                initAppNetError(appEmptyView);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // contains matches the pattern anywhere in the URL, including the query.
            if (url.contains("ReadBook/Bind")) {
                //未登录时跳转登录页，否则跳转设置页
                if (getBaseActivity().getLocalUserId() == 0) {
                    // The web screen is replaced rather than kept under the new one.
                    startFragmentAndDestroyCurrent(new LoginFragment());
                } else {
                    startFragmentAndDestroyCurrent(new MineSetFragment());
                }
            } else if (url.contains("ReadBook/Record?id=")) {
                // This expects the first '=' to come before an '&', and the last '=' to start the
                // second id. For example, "ReadBook/Record?id=12&x=34" gives idText "12" and
                // taskIdText "34"; "ReadBook/Record?id=12" gives "12" and "0" (no task).
                String idText = url.substring(url.indexOf("=") + 1, url.contains("&") ? url.indexOf("&") : url.length());
                String taskIdText = url.contains("&") ? url.substring(url.lastIndexOf("=") + 1, url.length()) : "0";
                // Both ids default to 0. The activity starts only after both parse, so
                // "ReadBook/Record?id=abc" opens nothing and only logs the exception.
                int id = 0;
                int taskId = 0;
                try {
                    id = Integer.parseInt(idText);
                    taskId = Integer.parseInt(taskIdText);
                    RecordingActivity.startIntent(getBaseActivity(), RecordingActivity.RECODING, id, 2, taskId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other link stays in this WebView, and the bar shows until onProgressChanged
                // reaches 100.
                view.loadUrl(url);
                progressBar.setVisibility(View.VISIBLE);
            }
            // Returning true for every URL keeps the WebView from navigating on its own, so
            // intercepted links never load here.
            return true;
        }
    }

    @Override
    protected void initWeb() {
        // Hides the error view before a retry so the page is visible again.
        if (appEmptyView.isShowing()) {
            appEmptyView.hide();
        }
        // The first call has no current URL and loads the argument; later calls, such as a retry
        // after an error, reload the current page.
        if (TextUtils.isEmpty(webView.getUrl())) {
            webView.loadUrl(url);
        } else {
            webView.reload();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initClick() {

    }
}
