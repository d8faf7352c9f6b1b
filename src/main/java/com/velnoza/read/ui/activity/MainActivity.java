/*
 * Hosts the app's main screen. On start it clears the stored WifePlay flag, shows MainFragment and
 * asks the server for the newest version, sending the installed version along. When the returned
 * version passes QMUIPackageHelper's check, initVerison builds a dialog whose two buttons either
 * just close it or close it and hand the VersionModel to UpDateManager.
 */
package com.velnoza.read.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnoza.read.R;
import com.velnoza.read.config.AppConfigUtil;
import com.velnoza.read.module.VersionModel;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.ui.ABase.BaseActivity;
import com.velnoza.read.ui.fragment.MainFragment;
import com.velnoza.read.utils.UpDateManager;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    /**
     * Starts this activity with no extras; initPresenter reads nothing from the Intent.
     */
    public static void startIntent(Context context){
        Intent intent =new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.container)
    QMUIWindowInsetLayout container;

    @Override
    protected int getContextView() {
        return R.layout.activity_main;
    }

    @Override
    protected int getContextViewId() {
        return R.id.container;
    }

    @Override
    protected boolean registerLogin() {
        return true;
    }


    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Resets the stored WifePlay flag to false each time this screen sets up;
        // RadioStationActivity later reads this flag back into its netWifi field.
        AppConfigUtil.setWifePlay(this, false);
        startFragment(new MainFragment());
        // The installed app version goes with the request, and the listener below runs once the
        // HttpSubscriber receives a VersionModel.
        HttpManager.getInstance().getNew(new HttpSubscriber<VersionModel>(new SubscriberOnNextListener<VersionModel>() {
            @Override
            public void onSuccess(VersionModel apiResponse) {
                if (apiResponse != null) {
                    // A null response is skipped, and the dialog appears only when the check
                    // against the returned version passes.
                    if (QMUIPackageHelper.getCheckVersion(MainActivity.this, apiResponse.getVersion())) {
                        initVerison(apiResponse);
                    }
                }
            }

            // Failures are ignored, so no dialog appears and the main screen carries on as usual.
            @Override
            public void onError(String errorDate) {

            }
        }), QMUIPackageHelper.getAppVersion(this));
    }


    /**
     * Kept as a field so both click listeners can dismiss it; each initVerison call replaces it
     * with a new dialog.
     */
    private QMUIDialog qmuiDialog;

    public void initVerison(VersionModel versionModel) {
        qmuiDialog = new QMUIDialog.CustomDialogBuilder(this)
                .setLayout(R.layout.item_dialog_version)
                .create();
        TextView tip = (TextView) qmuiDialog.findViewById(R.id.tip);
        TextView content = (TextView) qmuiDialog.findViewById(R.id.content);
        QMUIAlphaTextView close = (QMUIAlphaTextView) qmuiDialog.findViewById(R.id.version_tip_next);
        QMUIAlphaTextView up = (QMUIAlphaTextView) qmuiDialog.findViewById(R.id.version_news_up);

        // Puts the returned version into the version_app format string, so a version of 2.1
        // appears inside that template text.
        tip.setText(String.format(getString(R.string.version_app), versionModel.getVersion()));
        // Falls back to the default version_content text when the server sends no update notes;
        // TextUtils.isEmpty treats null and empty alike.
        content.setText(TextUtils.isEmpty(versionModel.getUpdateContent()) ? getString(R.string.version_content) : versionModel.getUpdateContent());

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qmuiDialog.dismiss();
            }
        });
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then passes the whole VersionModel to UpDateManager, which
                // carries out the update.
                qmuiDialog.dismiss();
                UpDateManager.getApiService(MainActivity.this).initUpdate(versionModel);
            }
        });
        qmuiDialog.show();
    }
}
