/*
 * Downloads an install package with OkDownload into a folder under the app's internal files
 * directory, then starts the system installer on the finished file. The only progress feedback is
 * a toast when the download starts or fails. Each instance holds only the application context, so
 * the download callbacks can run after the calling screen is gone.
 */
package com.velnoza.read.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velnoza.read.config.AppConfig;
import com.velnoza.read.module.VersionModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.qmuiteam.qmui.util.fileprovider.FileProvider8;

import java.io.File;

/**
 * Downloads a new version's install package and hands it to the system installer.
 */
public class UpDateManager {

    /**
     * Used as both the download task's tag and the listener's tag, which ties this listener to
     * this one task.
     */
    private static final String TAG = "app_update";

    /**
     * The application context, so a download that outlives the screen does not keep it.
     */
    private Context context;

    private UpDateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a new instance on each call; nothing is cached between calls.
     */
    public static UpDateManager getApiService(Context context) {
        return new UpDateManager(context);
    }

    /**
     * Saves the package in the app's install-package folder; the installer opens when the download
     * finishes.
     */
    public void initUpdate(VersionModel versionModel) {
        // The same folder is used for every version, so a new download lands next to any earlier
        // package.
        File folder = new File(context.getFilesDir(), AppConfig.InstallPackage);
        // The listener is registered, and the task is saved, before start is called, so the
        // listener is in place when the task begins.
        OkDownload.request(TAG, OkGo.<File>get(versionModel.getDownloadUrl()))
                .folder(folder.getPath())
                .register(new DownloadListener(TAG) {
                    @Override
                    public void onStart(Progress progress) {
                        // The application context is enough for a toast, so no screen is needed
                        // here.
                        Toast.makeText(context, "新版本下载中，请稍候", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Progress progress) {
                        Toast.makeText(context, "新版本下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        install(file);
                    }
                })
                .save()
                .start();
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This flag is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The QMUI helper sets the file as the intent's data, with the Android package MIME type,
        // so the installer can open it.
        FileProvider8.setIntentDataAndType(context, intent, "application/vnd.android.package-archive", file, false);
        context.startActivity(intent);
    }
}
