/*
 * Hosts a radio station screen for one StarModel.DataBean passed in the Intent, with the status
 * bar in dark mode and the screen kept on. initPresenter reads that bean, sets up sharing, loads
 * the two stored wifi-play flags and then shows RadioStationFragment for the bean. Public getters
 * and setters hold a play position, an index and both flags for other code to read and change, and
 * the flag setters also write to AppConfigUtil. The share methods send a WxShareInfoModel either
 * as a mini program card to a chat or as a web page to the timeline.
 */
package com.velnoza.read.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.WindowManager;

import com.velnoza.read.R;
import com.velnoza.read.config.AppConfigUtil;
import com.velnoza.read.module.PlayPostion;
import com.velnoza.read.module.StarModel;
import com.velnoza.read.module.WxShareInfoModel;
import com.velnoza.read.ui.ABase.BaseActivity;
import com.velnoza.read.ui.fragment.station.RadioStationFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import ezy.sdk3rd.social.PlatformConfig;
import ezy.sdk3rd.social.ShareSDK;
import ezy.sdk3rd.social.sdk.OnCallback;
import ezy.sdk3rd.social.sdk.OnSucceed;
import ezy.sdk3rd.social.share.image.resource.DrawableResource;
import ezy.sdk3rd.social.share.image.resource.UrlResource;
import ezy.sdk3rd.social.share.media.MoMini;
import ezy.sdk3rd.social.share.media.MoWeb;

/**
 * 广播站
 */

public class RadioStationActivity extends BaseActivity {
    /**
     * Stores the bean under the key "modle", the same key that initPresenter reads back with
     * getSerializableExtra.
     */
    public static void startIntent(Context context,StarModel.DataBean dataBean){
        Intent intent = new Intent(context, RadioStationActivity.class);
        intent.putExtra("modle",dataBean);
        context.startActivity(intent);
    }
    /**
     * Starts at 1 and changes only through setIndex.
     */
    private int index =1;
    private StarModel.DataBean modle;

    /**
     * Null until setPlayPostion is called.
     */
    private PlayPostion playPostion;

    public PlayPostion getPlayPostion() {
        return playPostion;
    }

    public void setPlayPostion(PlayPostion playPostion) {
        this.playPostion = playPostion;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected int getContextView() {
        return R.layout.activity_radio_station;
    }

    @Override
    protected int getContextViewId() {
        return R.id.container;
    }

    @Override
    protected boolean registerLogin() {
        return true;
    }

    /**
     * The base onCreate runs first, then dark status bar mode and the keep-screen-on flag are
     * applied, so the display does not turn off while this activity is in front.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏字体为白色
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        //设置窗口常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    protected void initPresenter(Bundle savedInstanceState) {

        // A missing extra yields null, and the early return then leaves the activity with no
        // fragment, no share setup and both flags at their false defaults.
        StarModel.DataBean dataBean =(StarModel.DataBean) getIntent().getSerializableExtra("modle");

        if(dataBean == null){
            return;
        }
        // 配置各社交平台的参数
        PlatformConfig.useWeixin("YOUR_WECHAT_APP_ID");
        // Installs the default share callback, which logs each stage of a share under the name
        // "share".
        ShareSDK.setDefaultCallback(new RecordingActivity.DefaultCallback("share"));
        // Copies both stored flags into fields; the getters return these copies and the setters
        // update the field and storage together.
        netWifi = AppConfigUtil.getWifePlay(this);
        netWifiPlay = AppConfigUtil.getWifePlayAll(this);
        // Shows the station fragment built for the bean taken from the Intent.
        startFragment(RadioStationFragment.newInstenceFragment(dataBean));
    }

    private boolean netWifiPlay;

    public boolean isNetWifiPlay() {
        return netWifiPlay;
    }

    /**
     * Writes through to AppConfigUtil so the choice is stored beyond this activity; field and
     * stored value stay equal only while every change goes through this setter.
     */
    public void setNetWifiPlay(boolean netWifiPlay) {
        this.netWifiPlay = netWifiPlay;
        AppConfigUtil.setWifePlayAll(this, netWifiPlay);
    }

    private boolean netWifi;

    public boolean isNetWifi() {
        return netWifi;
    }

    /**
     * Same write-through as setNetWifiPlay, but for the WifePlay flag that MainActivity resets to
     * false.
     */
    public void setNetWifi(boolean netWifi) {
        this.netWifi = netWifi;
        AppConfigUtil.setWifePlay(this,netWifi);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private String idstr;


    /**
     * 以小程序形式分享到微信会话
     *
     * @param model 分享信息
     */
    public void share(WxShareInfoModel model) {
        // Builds a mini program share from the model's webpage URL, mini program type, user name
        // and path, with the thumbnail loaded from the thumb URL; the success callback does
        // nothing.
        ShareSDK.make(this, new MoMini(model.getWebpageUrl(), model.getMiniprogramType(), model.getUserName(), model.getPath()))
                .withTitle(model.getTitle())
                .withDescription(model.getDescription())
                .withUrl(model.getWebpageUrl())
                .withThumb(new UrlResource(model.getThumbData()))
                .share("wxsession", new OnSucceed<String>() {
                    @Override
                    public void onSucceed(String data) {
                    }
                });
    }

    /**
     * 以网页形式分享到微信朋友圈
     *
     * @param model 分享信息
     */
    public void sharepyq(WxShareInfoModel model) {
        // Shares as a plain web page; unlike share, the thumbnail is the app logo drawable and the
        // model's thumb data is not used.
        ShareSDK.make(this, new MoWeb(model.getWebpageUrl()))
                .withTitle(model.getTitle())
                .withDescription(model.getDescription())
                .withThumb(new DrawableResource(getResources().getDrawable(R.mipmap.logo)))
                .withUrl(model.getWebpageUrl())
                .share("wxtimeline", new OnSucceed<String>() {
                    @Override
                    public void onSucceed(String data) {
                    }
                });
    }


    /**
     * Share callback that logs each stage at error level under the tag "ezy", prefixed with the
     * name given at construction; for example, a name of "share" logs "share failed [code]message"
     * on failure.
     */
    public static class DefaultCallback implements OnCallback {
        final String name;

        public DefaultCallback(String name) {
            this.name = name;
        }

        @Override
        public void onStarted(Activity activity) {
            Log.e("ezy", name + " started");
        }

        @Override
        public void onCompleted(Activity activity) {
            Log.e("ezy", name + " completed");
        }

        @Override
        public void onSucceed(Activity activity, Object data) {
            Log.e("ezy", name + " succeed");
        }

        @Override
        public void onFailed(Activity activity, int code, String message) {
            Log.e("ezy", name + " failed [" + code + "]" + message);
        }
    }
}
