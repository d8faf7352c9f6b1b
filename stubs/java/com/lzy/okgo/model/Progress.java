// Stand-in for OkGo's Progress: a small replacement written from the app's calls.
package com.lzy.okgo.model;

/** State of one download, kept by DownloadManager under its tag. */
public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    /** Set when the download has finished. */
    public volatile String filePath;
    public volatile float fraction;
    public volatile long currentSize;
    /** -1 while unknown. */
    public volatile long totalSize = -1;
    public volatile int status = NONE;
    public Throwable exception;
}
