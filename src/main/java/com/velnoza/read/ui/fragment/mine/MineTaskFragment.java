/*
 * Shows a server-hosted task page for the local user in a WebView, with a top bar, a progress bar
 * and an error view. initPresenter only builds the view: it sets the WebView up, wires a back
 * button that walks page history first, and installs a chrome client that drives the progress bar.
 * onResume loads the task URL each time the screen comes back, and initWeb loads it or reloads the
 * current page. DemoWebViewClient intercepts every navigation. It opens the login or settings
 * screen for bind links, launches recording with ids parsed from record links, and loads anything
 * else in place.
 */
package com.velnoza.read.ui.fragment.mine;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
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
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.ABase.IBaseView;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.widget.AppEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineTaskFragment extends BaseNetFragment implements IBaseView {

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
        // No presenter is created here; this hook is used only to set up views and clicks.
        initView();
        initClick();
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }


    @Override
    public void initView() {
        topbar.setTitle(getStringRes(R.string.mine_task));
        topbar.setBackgroundDividerEnabled(false);
        topbar.addLeftImageButton(R.mipmap.icon_return11, R.id.qmui_topbar_item_left_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back steps through the pages visited inside the WebView before it leaves
                        // the screen.
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            getBaseActivity().onBackPressed();
                        }
                    }
                });


        WebSettings settings = webView.getSettings();
        // 在当前WebView内打开链接
        webView.setWebViewClient(new DemoWebViewClient());
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This lets an HTTPS page load HTTP resources, and the setting exists only from
            // Lollipop on.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled(
                    (getBaseActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(false);

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and is shown again in shouldOverrideUrlLoading when another
                // page starts loading.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Before Marshmallow the HTTP-error callback is not delivered, so an error page is
                // recognised by words in its title instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                        initAppNetError(emptyView);
                    }
                }
            }

        };

        webView.setWebChromeClient(wvcc);
    }


    @Override
    protected void initWeb() {
        // A stale error view is hidden before retrying.
        if (emptyView.isShowing()) {
            emptyView.hide();
        }
        // An empty URL means nothing has loaded yet, so the task page is loaded; otherwise the
        // current page, which may be a linked one, is reloaded.
        if (TextUtils.isEmpty(webView.getUrl())) {
            webView.loadUrl(HttpManager.getWebHost() + "ReadBook/MyTask?userid=" + getBaseActivity().getLocalUserId() + "&type=0");
        } else {
            webView.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (emptyView.isShowing()) {
            emptyView.hide();
        }
        // This always loads the task page, never reloads, so returning to the screen resets to it
        // with the current user id.
        webView.loadUrl(HttpManager.getWebHost() + "ReadBook/MyTask?userid=" + getBaseActivity().getLocalUserId() + "&type=0");

    }

    @Override
    public void initClick() {

    }

    /**
     * Keeps every link inside this WebView and turns some links into app navigation.
     */
    class DemoWebViewClient extends WebViewClient {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Called for any failed request the page makes; only the page itself failing shows
            // the error view.
            if (request.isForMainFrame()) {
                initAppNetError(emptyView);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            errorResponse.getStatusCode();
            // Only a failure of the page itself shows the error view; failed images or scripts are
            // ignored.
            if (request.isForMainFrame()) {
                initAppNetError(emptyView);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("httpname", "shouldOverrideUrlLoading: " + url);
            if (url.contains("ReadBook/Bind")) {
                // User id 0 means nobody is logged in; both targets replace this screen.
                if (getBaseActivity().getLocalUserId() == 0) {
                    startFragmentAndDestroyCurrent(new LoginFragment());
                } else {
                    startFragmentAndDestroyCurrent(new MineSetFragment());
                }
            } else if (url.contains("ReadBook/Record")) {
                // classIdText is the text between the first '=' and the first '&'. batchIdText is
                // the text after the last '='. Example: "ReadBook/Record?classid=12&batchid=7" gives
                // 12 and 7.
                String classIdText = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
                String batchIdText = url.substring(url.lastIndexOf("=") + 1, url.length());
                // A non-numeric id is only logged, so the tap then does nothing.
                try {
                    int classId = Integer.parseInt(classIdText);
                    int batchId = Integer.parseInt(batchIdText);
                    RecordingActivity.startIntent(getBaseActivity(), RecordingActivity.RECODING, classId, 2, batchId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other link is loaded in place, and the progress bar is made visible again
                // because onProgressChanged hid it.
                view.loadUrl(url);
                progressBar.setVisibility(View.VISIBLE);
            }
            return true;
        }
    }

    /**
     * Answers page script dialogs natively.
     */
    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {

            // The alert is confirmed without showing its message.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            new AlertDialog.Builder(getBaseActivity())
                    .setTitle("Confirm").setMessage(message)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).create().show();

            // The confirm is answered as accepted right away, before the user touches the dialog,
            // so the page script never sees a cancel.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {

            // The prompt is confirmed with no entered text.
            result.confirm();
            return super.onJsPrompt(view, url, message, message, result);
        }

    }
}
