/*
 * Hosts one of three audio fragments, chosen from intent extras, and owns the two MediaPlayers
 * they share: mediaPlayer for the track and musicPlay for looping background music. Fragments
 * control the track through onClickStar, pauseMedia and mediaSeekProgress. The activity reports
 * duration, position and the playing mark back to whichever fragment is current, through a
 * main-thread Handler that ticks every second. The fields url, preparing and isPaused are shared
 * state that decide whether a pending PROGRESS_START really starts playback. The activity also
 * starts OkDownload downloads behind storage permissions, picks a camera or gallery image for the
 * backdrop, and shares to WeChat chat or timeline.
 */
package com.velnoza.read.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.velnoza.read.GlideApp;
import com.velnoza.read.R;
import com.velnoza.read.config.AppConfigUtil;
import com.velnoza.read.module.WxShareInfoModel;
import com.velnoza.read.ui.ABase.BaseActivity;
import com.velnoza.read.ui.ABase.INetBaseView;
import com.velnoza.read.ui.fragment.recording.MineRecordingPlayFragment;
import com.velnoza.read.ui.fragment.recording.PlayingFragment;
import com.velnoza.read.ui.fragment.recording.RecordingFragment;
import com.velnoza.read.utils.BlurTransformation;
import com.velnoza.read.utils.UploadImgUtils;
import com.velnoza.read.utils.promiss.RxPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import ezy.sdk3rd.social.AuthorizeSDK;
import ezy.sdk3rd.social.PlatformConfig;
import ezy.sdk3rd.social.ShareSDK;
import ezy.sdk3rd.social.sdk.OnCallback;
import ezy.sdk3rd.social.sdk.OnSucceed;
import ezy.sdk3rd.social.share.image.resource.DrawableResource;
import ezy.sdk3rd.social.share.image.resource.UrlResource;
import ezy.sdk3rd.social.share.media.MoMini;
import ezy.sdk3rd.social.share.media.MoWeb;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

/**
 * Implements UploadImgUtils.OnUploadListener, registered in initView, so an uploaded image's url
 * arrives in onUpload.
 */
public class RecordingActivity extends BaseActivity implements INetBaseView, UploadImgUtils.OnUploadListener {



    /**
     * Puts all four extras, which initView reads back. Example: flag 2, id 7, type 0 opens
     * RecordingFragment for id 7, while type 1 opens nothing.
     */
    public static void startIntent(Context context, int flag, int id, int type, int taskId) {
        Intent intent = new Intent(context, RecordingActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("id", id);
        intent.putExtra("mediaType", type);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Keeps the screen on while this window is shown, so screen timeout does not interrupt
        // playback or recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Leaves out mediaType and taskId, so initView reads both as 0. With flag RECODING this still
     * opens RecordingFragment with taskId 0.
     */
    public static void startIntentPlaying(Context context, int flag, int id) {
        Intent intent = new Intent(context, RecordingActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    /**
     * Values of the "flag" extra. An absent extra reads as 0, which matches none of them.
     */
    public static final int PLAYING = 1;
    public static final int RECODING = 2;
    public static final int PLAYING_MY = 3;
    /**
     * Set by RecordingActivity_ViewBinding. It is the blurred backdrop that setBackgroudImg fills.
     */
    @BindView(R.id.backgourd)
    ImageView backgourd;

    /**
     * Loads the two stored playback preferences into fields and registers this activity for upload
     * results. It then places at most one fragment, chosen by flag.
     */
    @Override
    public void initView() {

        PlatformConfig.useWeixin("YOUR_WECHAT_APP_ID");
        // Share results that have no callback of their own are logged through DefaultCallback
        // under the name "share".
        ShareSDK.setDefaultCallback(new DefaultCallback("share"));
        netWifi=AppConfigUtil.getWifePlay(this);
        netWifiPlay=AppConfigUtil.getWifePlayAll(this);
        UploadImgUtils.getInstance().setListener(this);
        int flag = getIntent().getIntExtra("flag", 0);
        int id = getIntent().getIntExtra("id", 0);
        // A missing id extra reads as 0, and then no fragment is opened.
        if (id == 0) {
            return;
        }
        if (flag == 0) return;
        switch (flag) {
            case PLAYING:
                startFragment(PlayingFragment.newInstenceFragment(id));
                break;
            case RECODING:
                int mediaType = getIntent().getIntExtra("mediaType", 0);
                int taskId = getIntent().getIntExtra("taskId", 0);
                // Only mediaType 0 or 2 opens RecordingFragment. Any other value, such as 1,
                // leaves the container empty.
                if (mediaType == 0||mediaType==2) {
                    startFragment(RecordingFragment.newInstenceFragment(id, mediaType, taskId));
                }

                break;
            case PLAYING_MY:
                startFragment(MineRecordingPlayFragment.newInstenceFragment(id));
                break;
        }

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Runs initView before initClick. The saved state is not used.
        initView();
        initClick();
    }

    @Override
    protected int getContextView() {
        return R.layout.activity_recording;
    }

    @Override
    protected int getContextViewId() {
        return R.id.container;
    }

    @Override
    public void initClick() {

    }

    @Override
    public void initEmpt() {

    }

    @Override
    public void initNetDate(String data) {

    }

    @Override
    public void initNetError() {

    }

    @Override
    protected boolean registerLogin() {
        return true;
    }


    /**
     * Forwards a position in milliseconds to the current fragment if it is one of the three
     * recording types. Any other fragment, or none, ignores it.
     */
    public void seekProgress(int progress) {
        Log.i("httpname", "seekProgress: " + progress );
        if (getCurrentFragment() instanceof RecordingFragment) {
            ((RecordingFragment) getCurrentFragment()).setSeekProgress(progress);
        } else if (getCurrentFragment() instanceof PlayingFragment) {
            ((PlayingFragment) getCurrentFragment()).setSeekProgress(progress);
        } else if (getCurrentFragment() instanceof MineRecordingPlayFragment) {
            ((MineRecordingPlayFragment) getCurrentFragment()).setSeekProgress(progress);
        }

    }


    /**
     * Same dispatch as seekProgress, but for the bar's maximum. PROGRESS_START calls it with the
     * track's duration.
     */
    public void setMaxProgress(int progress) {

        if (getCurrentFragment() instanceof RecordingFragment) {
            ((RecordingFragment) getCurrentFragment()).setMaxProgress(progress);
        } else if (getCurrentFragment() instanceof PlayingFragment) {
            ((PlayingFragment) getCurrentFragment()).setMaxProgress(progress);
        } else if (getCurrentFragment() instanceof MineRecordingPlayFragment) {
            ((MineRecordingPlayFragment) getCurrentFragment()).setMaxProgress(progress);
        }

    }

    /**
     * Message codes for myHandler. CHANGED ticks the position, START sets the duration and starts
     * playback, and FINISH resets the bar and the playing mark.
     */
    private static final int PROGRESS_CHANGED = 0;
    private static final int PROGRESS_START = 1;
    private static final int PROGRESS_FINISH = 2;


    /**
     * Created on the main thread, so its messages run on the UI thread, where fragments may be
     * touched.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                // Stops rescheduling itself once the player is paused, missing or marked by
                // isPaused, so the tick loop ends without a separate cancel.
                case PROGRESS_CHANGED:
                    // Refresh the progress every second while playing
                    if (isPaused || mediaPlayer == null || !mediaPlayer.isPlaying()) {
                        return;
                    }
                    seekProgress(mediaPlayer.getCurrentPosition());
                    myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000L);
                    break;
                // Example: a 180000 ms track sets the bar maximum to 180000, and the first tick
                // follows 1000 ms later. On the resume path in onClickStar the player has already
                // started, so start() here leaves it playing.
                case PROGRESS_START:
                    if (isPaused || mediaPlayer == null) {
                        return;
                    }
                    setMaxProgress(mediaPlayer.getDuration());
                    myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000L);
                    mediaPlayer.start();

                    break;
                // Sent only when startMusic fails to set a data source. It undoes the playing mark
                // that the caller set.
                case PROGRESS_FINISH:

                    seekProgress(0);
                    if (getCurrentFragment() instanceof PlayingFragment) {
                        ((PlayingFragment) getCurrentFragment()).isPlaying(false);
                    } else if (getCurrentFragment() instanceof MineRecordingPlayFragment) {
                        ((MineRecordingPlayFragment) getCurrentFragment()).isPlaying(false);
                    } else if (getCurrentFragment() instanceof RecordingFragment) {
                        ((RecordingFragment) getCurrentFragment()).isPlaying(false);
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Created lazily by initMesic on the first startMusic. It is reused for every url through
     * reset and released in onDestroy.
     */
    public MediaPlayer mediaPlayer;


    /**
     * Moves the bar immediately instead of waiting for the next tick. Before any player exists,
     * this does nothing.
     */
    public void mediaSeekProgress(int mill) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(mill);
            seekProgress(mill);
        }
    }

    /**
     * Set by pauseMedia, or by onClickStar for a tap that pauses a track still preparing, and
     * otherwise cleared by onClickStar. While it is true, late handler messages neither start
     * playback nor move the bar.
     */
    public boolean isPaused = false;

    /**
     * Clears queued messages first, so a pending PROGRESS_START cannot start the track after this
     * call. The playing mark is cleared only if the player was actually playing.
     */
    public void pauseMedia() {
        isPaused = true;
        myHandler.removeCallbacksAndMessages(null);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (getCurrentFragment() instanceof PlayingFragment) {
                ((PlayingFragment) getCurrentFragment()).isPlaying(false);
            } else if (getCurrentFragment() instanceof MineRecordingPlayFragment) {
                ((MineRecordingPlayFragment) getCurrentFragment()).isPlaying(false);
            } else if (getCurrentFragment() instanceof RecordingFragment) {
                ((RecordingFragment) getCurrentFragment()).isPlaying(false);
            }

        }
    }

    /**
     * Toggles playback. If playing, it pauses and holds the bar at the current position. If paused
     * on the same url, it resumes; while that url still prepares, it holds or releases the start
     * to come. For a different url, or before any player exists, it loads the url and marks the
     * fragment as playing before preparation finishes.
     */
    public void onClickStar(String url) {
        // Keeps the old flag for the preparing branch, which toggles it. Clearing it here lets the
        // resume and new-url paths start playback.
        boolean paused = isPaused;
        isPaused = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                // Holds the bar at the paused position. Removing all messages stops the one-second
                // tick loop.
                seekProgress(mediaPlayer.getCurrentPosition());
                myHandler.removeCallbacksAndMessages(null);
                if (getCurrentFragment() instanceof PlayingFragment) {
                    ((PlayingFragment) getCurrentFragment()).isPlaying(false);
                } else if (getCurrentFragment() instanceof RecordingFragment) {
                    ((RecordingFragment) getCurrentFragment()).isPlaying(false);
                } else if (getCurrentFragment() instanceof MineRecordingPlayFragment) {
                    ((MineRecordingPlayFragment) getCurrentFragment()).isPlaying(false);
                }


            } else {
                // An empty url with an idle player does nothing.
                if (TextUtils.isEmpty(url)) return;
                if (this.url.equals(url)) {
                    // start() is not allowed while the track still prepares: the tap then only
                    // flips whether PROGRESS_START will start it, and the mark shown for it.
                    if (preparing) {
                        // Example: the first tap while preparing sets isPaused to true and the
                        // mark to false. A second tap sets isPaused back to false and the mark to
                        // true, so onPrepared's PROGRESS_START will start the track.
                        isPaused = !paused;
                        if (getCurrentFragment() instanceof PlayingFragment) {
                            ((PlayingFragment) getCurrentFragment()).isPlaying(paused);
                        } else if (getCurrentFragment() instanceof RecordingFragment) {
                            ((RecordingFragment) getCurrentFragment()).isPlaying(paused);
                        } else if (getCurrentFragment() instanceof MineRecordingPlayFragment) {
                            ((MineRecordingPlayFragment) getCurrentFragment()).isPlaying(paused);
                        }
                        return;
                    }
                    // Resumes the track. Stale messages are then dropped, and PROGRESS_START
                    // reloads the duration and restarts the ticks.
                    mediaPlayer.start();
                    myHandler.removeCallbacksAndMessages(null);
                    myHandler.sendEmptyMessage(PROGRESS_START);
                    if (getCurrentFragment() instanceof PlayingFragment) {
                        ((PlayingFragment) getCurrentFragment()).isPlaying(true);
                    } else if (getCurrentFragment() instanceof RecordingFragment) {
                        ((RecordingFragment) getCurrentFragment()).isPlaying(true);
                    } else if (getCurrentFragment() instanceof MineRecordingPlayFragment) {
                        ((MineRecordingPlayFragment) getCurrentFragment()).isPlaying(true);
                    }

                } else {
                    if (!TextUtils.isEmpty(url)) {
                        // startMusic resets the player to the new url. The mark is set before
                        // preparation finishes.
                        startMusic(url);
                        if (getCurrentFragment() instanceof PlayingFragment) {
                            ((PlayingFragment) getCurrentFragment()).isPlaying(true);
                        } else if (getCurrentFragment() instanceof RecordingFragment) {
                            ((RecordingFragment) getCurrentFragment()).isPlaying(true);
                        } else if (getCurrentFragment() instanceof MineRecordingPlayFragment) {
                            ((MineRecordingPlayFragment) getCurrentFragment()).isPlaying(true);
                        }
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                // The first playback in this activity creates the player through startMusic.
                startMusic(url);
                if (getCurrentFragment() instanceof PlayingFragment) {
                    ((PlayingFragment) getCurrentFragment()).isPlaying(true);
                } else if (getCurrentFragment() instanceof RecordingFragment) {
                    ((RecordingFragment) getCurrentFragment()).isPlaying(true);
                } else if (getCurrentFragment() instanceof MineRecordingPlayFragment) {
                    ((MineRecordingPlayFragment) getCurrentFragment()).isPlaying(true);
                }
            }
        }
    }


    /**
     * Does not set isPaused. Playback stays paused after the activity comes back; only the
     * background music that was playing is started again, by onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Records whether background music was playing, so onResume restarts it only in that case.
        musicPaused = musicPlay != null && musicPlay.isPlaying();
        if (musicPaused) {
            musicPlay.pause();
        }
        myHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Creates the player and wires its listeners only once. Later calls do nothing.
     */
    public void initMesic() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Cleared before PROGRESS_START is sent, so a tap after preparation takes the
                    // normal resume path in onClickStar.
                    preparing = false;
                    myHandler.sendEmptyMessage(PROGRESS_START);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer player, int what, int extra) {
                    showTosast("播放失败");
                    preparing = false;
                    myHandler.removeCallbacksAndMessages(null);
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // clears the playing mark and returns the bar to 0.
                    return false;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Ends the tick loop, clears the playing mark and rewinds the bar.
                    myHandler.removeCallbacksAndMessages(null);
                    if (getCurrentFragment() instanceof PlayingFragment) {
                        ((PlayingFragment) getCurrentFragment()).isPlaying(false);
                    } else if (getCurrentFragment() instanceof MineRecordingPlayFragment) {
                        ((MineRecordingPlayFragment) getCurrentFragment()).isPlaying(false);
                    } else if (getCurrentFragment() instanceof RecordingFragment) {
                        ((RecordingFragment) getCurrentFragment()).isPlaying(false);
                    }
                    seekProgress(0);
                }
            });
        }
    }

    /**
     * Playback preferences loaded in initView. The setters write them back through AppConfigUtil.
     */
    private boolean netWifiPlay;
    private boolean netWifi;

    /**
     * The last url passed to startMusic. onClickStar compares it with its argument to choose
     * between resuming and loading.
     */
    private String url;

    /**
     * True from prepareAsync in startMusic until the player reports prepared or an error.
     */
    private boolean preparing;

    /**
     * reset returns the player to the idle state from any state, which setDataSource requires.
     * prepareAsync returns at once, and onPrepared later sends PROGRESS_START.
     */
    public void startMusic(String url) {
        this.url = url;
        initMesic();
        try {

            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            preparing = true;

        } catch (IOException e) {
            e.printStackTrace();
            // Nothing will play: the message and PROGRESS_FINISH undo the caller's playing mark.
            showTosast("播放失败");
            myHandler.sendEmptyMessage(PROGRESS_FINISH);
        }
    }

    /**
     * Shows the placeholder while loading and on error, and blurs the loaded image through
     * BlurTransformation.
     */
    public void setBackgroudImg(String url) {
        GlideApp.with(this).load(url)
                .placeholder(R.mipmap.bofang_bj)
                .transform(new BlurTransformation(this, 200f, R.color.app_color_black))
                .error(R.mipmap.bofang_bj)
                .into(backgourd);
    }


    /**
     * A second player for background music. It is independent of mediaPlayer and of myHandler's
     * ticks.
     */
    public MediaPlayer musicPlay;
    private boolean musicPaused;//onPause停下的背景音

    /**
     * Loads and auto-starts a url. An empty url or the literal "无" pauses any playing music
     * instead.
     */
    public void setPlayUrl(String url) {
        if (!TextUtils.isEmpty(url) && !url.equals("无")) {

            if (musicPlay == null) {
                musicPlay=new MediaPlayer();
                // Loop the background music
                musicPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                musicPlay.start();
                    }
                });
                //当文件缓存就绪
                musicPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Starts the music as soon as it is ready, with no user action.
                        mediaPlayer.start();
                    }
                });
            }

            try {
                // Each new url reuses the same player; reset makes setDataSource legal again.
                musicPlay.reset();
                musicPlay.setDataSource(url);
                musicPlay.prepareAsync();

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {

            if (musicPlay != null && musicPlay.isPlaying()) {
                musicPlay.pause();

            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts music only when onPause was the one that stopped it.
        if (musicPaused) {
            musicPlay.start();
        }
    }


    /**
     * Branches on OkDownload's stored Progress for this url. With no record it starts a fresh
     * download.
     */
    public void downloadExists(String url) {
        Progress progress = DownloadManager.getInstance().get(url);
        if (progress != null) {
            switch (progress.status) {
                case Progress.NONE:
                    // A record exists but has never started, so the existing task is started.
                    OkDownload.getInstance().getTask(url).start();
                    showTosast(getString(R.string.download_item_star));
                    break;
                case Progress.WAITING:
                    showTosast(getString(R.string.download_item));
                    break;
                case Progress.FINISH:
                    // A finished record whose file has been deleted is removed and downloaded
                    // again.
                    File file = new File(progress.filePath);
                    if (file.exists()) {
                        showTosast(getString(R.string.download__suceed));
                    } else {
                        OkDownload.getInstance().getTask(url).remove();
                        startDown(url);
                    }
                    break;
                case Progress.ERROR:
                // ERROR and PAUSE both resume the existing task.
                case Progress.PAUSE:
                    OkDownload.getInstance().getTask(url).start();
                    showTosast(getString(R.string.download_item));
                    break;

                case Progress.LOADING:
                    showTosast(getString(R.string.download_item));
                    break;
            }

        } else {
            startDown(url);
        }
    }

    /**
     * Asks for storage permissions on every call. When they are granted, it creates a GET request
     * and a task keyed by the url, saves it, and starts it.
     */
    public void startDown(String url) {
        new RxPermissions(this)
                .request(permissionsfrom)
                .subscribe(new Consumer<Boolean>() {
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            GetRequest<File> request = OkGo.<File>get(url);
                            OkDownload.request(url, request).save().start();
                            showTosast(getString(R.string.download_item));
                        } else {
                            showTosast("请手动申请权限！");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Releases both players. onPause has already removed pending handler messages.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (musicPlay != null) {
            musicPlay.release();
        }
    }

    /**
     * Camera plus storage, used for camera capture. permissionsfrom holds storage only and serves
     * the gallery and downloads.
     */
    String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    String[] permissionsfrom = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to both social SDKs first, so authorization and share flows can
        // finish.
        AuthorizeSDK.onHandleResult(this, requestCode, resultCode, data);
        ShareSDK.onHandleResult(this, requestCode, resultCode, data);
        Log.i("httpname", "onActivityResult: " + resultCode);

        // Request codes 0, 2 and 3 are passed to UploadImgUtils. Any other code is ignored here.
        switch (requestCode) {
            case 0:
                UploadImgUtils.getInstance().onActivityResult(this, requestCode, resultCode, data);
                break;
            case 2:
                UploadImgUtils.getInstance().onActivityResult(this, requestCode, resultCode, data);
                break;
            case 3:
                UploadImgUtils.getInstance().onActivityResult(this, requestCode, resultCode, data);
                break;


        }

    }

    /**
     * Each item's tag equals its text, so clicks are matched by comparing strings.
     */
    public void showSimpleBottomSheetList() {
        new QMUIBottomSheet.BottomListSheetBuilder(this)

                .addItem(getString(R.string.camera), getString(R.string.camera))
                .addItem(getString(R.string.from_pictre), getString(R.string.from_pictre))
                .addItem(getString(R.string.cansle),getString(R.string.cansle))
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(final QMUIBottomSheet dialog, View itemView, int position, String tag) {

                        if (tag.equals(getString(R.string.camera))) {
                            // The sheet closes and the camera opens only after all three
                            // permissions are granted. A denial does nothing more.
                            new RxPermissions(RecordingActivity.this)
                                    .request(permissions)
                                    .subscribe(new Consumer<Boolean>() {
                                        public void accept(Boolean granted) throws Exception {
                                            if (granted) {
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                UploadImgUtils.getInstance().selectCamera(RecordingActivity.this);
                                            }
                                        }
                                    });
                        } else if (tag.equals(getString(R.string.from_pictre))) {
                            new RxPermissions(RecordingActivity.this)
                                    .request(permissionsfrom)
                                    .subscribe(new Consumer<Boolean>() {
                                        public void accept(Boolean granted) throws Exception {
                                            if (granted) {
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                UploadImgUtils.getInstance().selectPhoto(RecordingActivity.this);
                                            }
                                        }
                                    });


                        }
                            // Runs for every item, including cancel, after any permission request
                            // has been made. The isShowing checks in the callbacks avoid a second
                            // dismiss.
                            dialog.dismiss();

                    }
                })
                .build()
                .show();
    }

    /**
     * Updates the activity's backdrop. Only a current RecordingFragment also receives the url,
     * with true.
     */
    @Override
    public void onUpload(String urlPath) {
        setBackgroudImg(urlPath);
        if (getCurrentFragment() instanceof RecordingFragment) {
            ((RecordingFragment) getCurrentFragment()).setImageBackGroud(urlPath, true);
        }
    }


    public boolean isNetWifiPlay() {
        return netWifiPlay;
    }

    /**
     * Saves the value to storage so that initView reads it back next time.
     */
    public void setNetWifiPlay(boolean netWifiPlay) {
        this.netWifiPlay = netWifiPlay;
        AppConfigUtil.setWifePlayAll(this,netWifiPlay);
    }

    public boolean isNetWifi() {
        return netWifi;
    }

    /**
     * Saves the value to storage so that initView reads it back next time.
     */
    public void setNetWifi(boolean netWifi) {
        this.netWifi = netWifi;
        AppConfigUtil.setWifePlay(this,netWifi);
    }

    /**
     * Shares a mini-program card to WeChat chat ("wxsession"), with the thumbnail loaded from the
     * model's thumb url. The success callback does nothing.
     */
    public void share(WxShareInfoModel wxShareInfoModel) {

        ShareSDK.make(this, new MoMini(
                wxShareInfoModel.getWebpageUrl(),
                wxShareInfoModel.getMiniprogramType(),
                wxShareInfoModel.getUserName(),
                wxShareInfoModel.getPath()))
                .withTitle(wxShareInfoModel.getTitle())
                .withDescription(wxShareInfoModel.getDescription())
                .withUrl(wxShareInfoModel.getWebpageUrl())
                .withThumb(new UrlResource(wxShareInfoModel.getThumbData()))

                .share("wxsession", new OnSucceed<String>() {
                    @Override
                    public void onSucceed(String r) {

                    }
                });


    }


    /**
     * Shares a web page to the WeChat timeline ("wxtimeline"), using the app logo as the thumbnail
     * instead of the model's image.
     */
    public void sharepyq(WxShareInfoModel wxShareInfoModel) {

        ShareSDK.make(this, new MoWeb(wxShareInfoModel.getWebpageUrl()))
                .withTitle(wxShareInfoModel.getTitle())
                .withDescription(wxShareInfoModel.getDescription())
                .withThumb(new DrawableResource (getResources().getDrawable (R.mipmap.logo)))
                .withUrl(wxShareInfoModel.getWebpageUrl())

                .share("wxtimeline", new OnSucceed<String>() {
                    @Override
                    public void onSucceed(String r) {

                    }
                });


    }


    /**
     * Logs each share event at error level under the tag "ezy", prefixed by the name given to the
     * constructor.
     */
    public static class DefaultCallback implements OnCallback {

        final String name;

        public DefaultCallback(String n) {
            name = n;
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
        public void onFailed(Activity activity, int errCode, String errMsg) {
            Log.e("ezy", name + " failed [" + errCode + "]" + errMsg);
        }

    }
}
