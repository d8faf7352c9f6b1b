// Stand-in for OkServer's DownloadTask: a small replacement written from the app's calls.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download over OkHttp on a background thread, into folder/<last url segment>. The Progress
 * record moves WAITING -> LOADING -> FINISH (or ERROR); listeners hear of it on the main thread.
 */
public class DownloadTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public final Progress progress = new Progress();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Call call;
    private volatile boolean removed;

    public DownloadTask(String tag, String url, String folder) {
        progress.tag = tag;
        progress.url = url;
        progress.folder = folder;
        HttpUrl httpUrl = HttpUrl.parse(url);
        String name = null;
        if (httpUrl != null) {
            List<String> segments = httpUrl.pathSegments();
            name = segments.get(segments.size() - 1);
        }
        // The file name is fixed here, from the url's last path segment or, when that is empty,
        // the url's hash in hex; OkServer takes the name from the response, via
        // Content-Disposition or the url, when none was set.
        progress.fileName = name == null || name.isEmpty() ? Integer.toHexString(url.hashCode()) : name;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Stores the record, so DownloadManager.get(tag) finds it. */
    public DownloadTask save() {
        // The record is held only in memory and is gone when the process ends; OkServer keeps it
        // in its database.
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Starts (or restarts) the download unless it is already waiting or running. */
    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        removed = false;
        progress.status = Progress.WAITING;
        progress.exception = null;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
    }

    /** Stops the download and forgets the task and its record. */
    public void remove() {
        removed = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        OkDownload.getInstance().removeTask(progress.tag);
        DownloadManager.getInstance().delete(progress.tag);
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners) l.onRemove(progress);
            }
        });
    }

    private void download() {
        if (removed) return;
        progress.status = Progress.LOADING;
        // Every start downloads again from byte zero and overwrites the file, unlike OkServer,
        // which resumes a partial download from the saved size with a Range request.
        progress.currentSize = 0;
        progress.fraction = 0;
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners) l.onStart(progress);
            }
        });
        final File file = new File(progress.folder, progress.fileName);
        try {
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            call = CLIENT.newCall(new Request.Builder().url(progress.url).build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + progress.url);
                }
                ResponseBody body = response.body();
                progress.totalSize = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long lastPost = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        progress.currentSize += n;
                        if (progress.totalSize > 0) {
                            progress.fraction = progress.currentSize * 1f / progress.totalSize;
                        }
                        long now = System.currentTimeMillis();
                        if (now - lastPost > 200) {
                            lastPost = now;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    for (DownloadListener l : listeners) l.onProgress(progress);
                                }
                            });
                        }
                    }
                }
            }
            if (removed) return;
            progress.fraction = 1f;
            progress.totalSize = progress.currentSize;
            progress.filePath = file.getAbsolutePath();
            progress.status = Progress.FINISH;
            post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener l : listeners) l.onProgress(progress);
                    for (DownloadListener l : listeners) l.onFinish(file, progress);
                }
            });
        } catch (Exception e) {
            file.delete();
            if (removed) return;
            progress.exception = e;
            progress.status = Progress.ERROR;
            post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener l : listeners) l.onError(progress);
                }
            });
        } finally {
            call = null;
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
