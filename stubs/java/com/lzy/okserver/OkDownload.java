// Stand-in for OkServer's OkDownload: a small replacement written from the app's calls.
package com.lzy.okserver;

import android.content.Context;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Download tasks by tag. Files go to the app's files dir "download" unless a task sets folder(). */
public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task for tag (an existing one is kept), new ones in the default folder. */
    public static DownloadTask request(String tag, GetRequest<?> request) {
        DownloadTask task = INSTANCE.tasks.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request.getUrl(), defaultFolder());
            INSTANCE.tasks.put(tag, task);
        }
        return task;
    }

    /** The task for tag, or null when unknown. */
    public DownloadTask getTask(String tag) {
        return tag == null ? null : tasks.get(tag);
    }

    /** Used by DownloadTask.remove(). */
    public void removeTask(String tag) {
        tasks.remove(tag);
    }

    private static String defaultFolder() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return new File(app.getFilesDir(), "download").getAbsolutePath();
        } catch (Exception e) {
            throw new IllegalStateException("no application to download into", e);
        }
    }
}
