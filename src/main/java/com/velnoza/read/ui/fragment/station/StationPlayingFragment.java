/*
 * Plays one recording at a time from a paged list and shows its text for reading along, with seek
 * bar, loop, next, share and record controls. The presenter fetches a page of size one at page
 * number index; recordingListModule fills the text rows and calls the inherited checkNetStatus,
 * and playUrl counts a play and hands the file path to onClickStar. A single MediaPlayer, built
 * lazily by initMesic, prepares asynchronously; onPrepared posts PROGRESS_START to myHandler,
 * which starts playback, restores a saved position kept by the activity and ticks PROGRESS_CHANGED
 * once a second. The flags isPaused and preparing are shared by taps, handler messages and player
 * callbacks, and decide whether queued messages may still start or update playback. On completion
 * the same item replays when looping; otherwise index moves on, wrapping to 1 after totalCount.
 */
package com.velnoza.read.ui.fragment.station;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.velnoza.read.GlideApp;
import com.velnoza.read.R;
import com.velnoza.read.module.PlayPostion;
import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.module.StarModel;
import com.velnoza.read.ui.IView.IRadioStationView;
import com.velnoza.read.ui.activity.RadioStationActivity;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.adapter.StringAdapter;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.fragment.recording.BaseWifiFragment;
import com.velnoza.read.ui.present.RadioStionPresent;
import com.velnoza.read.utils.BlurTransformation;
import com.velnoza.read.utils.StringUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StationPlayingFragment extends BaseWifiFragment<RadioStionPresent> implements IRadioStationView {

    @BindView(R.id.author_lin)
    LinearLayout authorLin;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.read_content)
    RecyclerView readContent;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.bottom_seek_progress)
    SeekBar bottomSeekProgress;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.seek_lin)
    LinearLayout seekLin;
    @BindView(R.id.start_recording)
    QMUIAlphaImageButton startRecording;
    @BindView(R.id.back)
    QMUIAlphaImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recording)
    QMUIAlphaImageButton recording;
    @BindView(R.id.loop)
    QMUIAlphaImageButton loop;
    @BindView(R.id.next)
    QMUIAlphaImageButton next;
    @BindView(R.id.text_size)
    QMUIAlphaImageButton textSize;
    @BindView(R.id.backgourd)
    ImageView backgourd;
    /**
     * Item passed in the arguments; an empty IdStr makes initWeb query the liked list instead of
     * the item's own list.
     */
    private StarModel.DataBean modle;
    /**
     * First and only entry of the last loaded page; null until a page arrives, which is why click
     * handlers check it.
     */
    private RecordingModule recordingModule;
    /**
     * Built on first play by initMesic and reused for every later path through reset; released in
     * onDestroy.
     */
    public MediaPlayer mediaPlayer;
    private StringAdapter stringAdapter;
    /**
     * Item count reported with the last page; bounds index when playback advances on its own.
     */
    private int totalCount;
    /**
     * Path last given to startMusic; onClickStar compares it to tell a resume from a new load. It
     * is set before the player is first built, so it is non-null whenever mediaPlayer is.
     */
    private String url;
    /**
     * True after pauseMedia or a tap during preparation; while set, PROGRESS_START neither starts
     * the player nor ticks, and PROGRESS_CHANGED stops rescheduling.
     */
    public boolean isPaused = false;
    private boolean preparing;//prepareAsync之后，准备好或出错之前
    private boolean isLoop = false;
    /**
     * What codes for myHandler: a progress tick, start after prepare, and reset after a failed
     * load.
     */
    private static final int PROGRESS_CHANGED = 0;
    private static final int PROGRESS_START = 1;
    private static final int PROGRESS_FINISH = 2;

    /**
     * initPresenter reads back the keys "IdStr" and "postion", so both must stay spelled as here;
     * position is the 1-based page number.
     */
    public static StationPlayingFragment newInstenceFragment(StarModel.DataBean modle, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("IdStr", modle);
        bundle.putInt("postion", position);
        StationPlayingFragment stationPlayingFragment = new StationPlayingFragment();
        stationPlayingFragment.setArguments(bundle);
        return stationPlayingFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_playing_station;
    }

    /**
     * Page size is 1, so index picks exactly one recording and doubles as its position in the
     * list.
     */
    @Override
    protected void initWeb() {
        if (TextUtils.isEmpty(modle.getIdStr())) {
            present.getMyLikeList(index, 1, getBaseActivity().getLocalUserId());
        } else {
            present.getTapeByPage(modle.getIdStr(), index, 1, getBaseActivity().getLocalUserId());
        }
    }

    @Override
    protected void initPresenter() {
        modle = (StarModel.DataBean) getArguments().getSerializable("IdStr");
        // The position falls back to 1 when arguments or the key are absent.
        index = getArguments() == null ? 1 : getArguments().getInt("postion", 1);
        if (modle == null) return;
        present = new RadioStionPresent(getBaseActivity(), this);
        present.init();
    }

    @Override
    public void initEmpt() {
        getBaseActivity().showTosast(getStringRes(R.string.more_resource));
    }

    @Override
    public void initNetError() {
        getBaseActivity().showNeterror();
    }

    @Override
    public void initNetDate(String message) {
        getBaseActivity().showTosast(message);
    }

    @Override
    public void initView() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().onBackPressed();
            }
        });
        // Text rows go in a vertical list; setTextType later restyles them through the same
        // adapter.
        readContent.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        stringAdapter = new StringAdapter(readContent);
        readContent.setAdapter(stringAdapter);
    }

    @Override
    public void initClick() {
        recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback stops and the button shows idle before leaving to record; a user id of
                // 0 means not logged in and opens the login screen instead.
                isPlaying(false);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                if (getBaseActivity().getLocalUserId() == 0) {
                    startFragment(new LoginFragment());
                } else {
                    // A recording loaded without its text (net_check) has nothing to record.
                    if (recordingModule != null && recordingModule.getMedia() != null)
                        RecordingActivity.startIntent(getBaseActivity(), RecordingActivity.RECODING, recordingModule.getMedia().getId(), recordingModule.getMedType(), 0);
                }

            }
        });
        // The loop icon shows the current isLoop at setup; the click below flips the flag and the
        // icon together.
        if (!isLoop) {
            loop.setImageResource(R.mipmap.loop);
        } else {
            loop.setImageResource(R.mipmap.loop_sele);
        }
        loop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoop = !isLoop;
                if (!isLoop) {
                    loop.setImageResource(R.mipmap.loop);
                } else {
                    loop.setImageResource(R.mipmap.loop_sele);
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pauseMedia first saves the current position under the old index, then the next
                // page is requested; if that page comes back empty, recordingListModule steps
                // index back.
                pauseMedia();
                index += 1;
                initWeb();
            }
        });
        textSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTextSizeList();
            }
        });
        startRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play button works only inside RadioStationActivity and only after a
                // recording has loaded, and goes through checkNetStatus rather than calling the
                // player directly.
                if (getBaseActivity() instanceof RadioStationActivity) {
                    if (recordingModule != null)
                        checkNetStatus();
                }
            }
        });
        bottomSeekProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar counts whole seconds (setMaxProgress divides by 1000), so progress 75
                // seeks to 75000 ms.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.getProgress() * 1000);
                    startTime.setText(StringUtils.stringForTime(seekBar.getProgress() * 1000));
                }
            }
        });
        initWeb();
    }

    @Override
    protected void setTextType(int textType) {
        stringAdapter.setTextType(textType);
    }

    /**
     * Two share entries whose tags pick the activity's share method; both need a loaded recording
     * and a RadioStationActivity host.
     */
    private void showSimpleBottomSheetList() {
        new QMUIBottomSheet.BottomListSheetBuilder(getActivity())
                .addItem(R.mipmap.icon_sharefriend, getStringRes(R.string.share_friend), "sharefriend")
                .addItem(R.mipmap.icon_friend, getStringRes(R.string.friend), "friend")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if (recordingModule != null) {
                            if (tag.equals("sharefriend")) {
                                ((RadioStationActivity) getBaseActivity()).share(recordingModule.getWxShareInfo());
                            } else if (tag.equals("friend")) {
                                Log.i("ezy", "onClick: dddd");
                                ((RadioStationActivity) getBaseActivity()).sharepyq(recordingModule.getWxShareInfo());
                            }
                        }
                    }
                }).build().show();
    }

    @Override
    public void recordingListModule(RecordingListModule module) {
        // Only the first entry of the page is used. A null or empty page, or a recording without
        // media text, steps index back by one (never below 1) so a later next tap retries from the
        // last position that loaded.
        if (module != null && module.getDataList().size() > 0) {
            recordingModule = module.getDataList().get(0);
            totalCount = module.getTotalCount();
            if (recordingModule.getMedia() != null && recordingModule.getMedia().getConList() != null) {
                title.setText(recordingModule.getMedia().getTitle());
                // An empty author or a single space both hide the author row.
                if (TextUtils.isEmpty(recordingModule.getMedia().getAuthor())) {
                    authorLin.setVisibility(View.GONE);
                } else if (recordingModule.getMedia().getAuthor().equals(" ")) {
                    authorLin.setVisibility(View.GONE);
                } else {
                    authorLin.setVisibility(View.VISIBLE);
                    author.setText(String.format(getStringRes(R.string.recording_auhor), recordingModule.getMedia().getAuthor()));
                }
                // Five empty rows pad each end: a text of 3 lines gives 13 rows, with the real
                // lines at positions 5 to 7.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    list.add("");
                }
                list.addAll(recordingModule.getMedia().getConList());
                for (int i = 0; i < 5; i++) {
                    list.add("");
                }
                stringAdapter.setData(list);
                readContent.scrollToPosition(0);
                checkNetStatus();
                // The cover image is set only when the recording has a member; otherwise the
                // background keeps its earlier image.
                if (recordingModule.getMember() != null) {
                    setBackgroudImg(recordingModule.getCoverImg());
                }
            } else {
                if (index > 1) {
                    index = index - 1;
                }
                initNetDate(getString(R.string.net_check));
            }
        } else {
            if (index > 1) {
                index = index - 1;
            }
            initEmpt();
        }
    }

    @Override
    public void initErrorDate(String message) {
        // Any load error leaves the screen, with a toast only when there is a message.
        if (!TextUtils.isEmpty(message)) getBaseActivity().showTosast(message);
        getBaseActivity().onBackPressed();
    }

    /**
     * Only swaps the play button icon; the player itself is not touched.
     */
    public void isPlaying(boolean playing) {
        if (playing) {
            startRecording.setImageResource(R.mipmap.recording_suspend);
        } else {
            startRecording.setImageResource(R.mipmap.recording_start);
        }
    }

    /**
     * Takes milliseconds: 65400 ms puts the bar at 65 while the label is formatted from the full
     * 65400.
     */
    public void setSeekProgress(int progress) {
        Log.i("httpname", "setSeekProgress: " + progress);
        bottomSeekProgress.setProgress(progress / 1000);
        startTime.setText(StringUtils.stringForTime(progress));
    }

    public void setMaxProgress(int maxProgress) {
        // The seek row is shown once a duration is known.
        seekLin.setVisibility(View.VISIBLE);
        bottomSeekProgress.setMax(maxProgress / 1000);
        endTime.setText(StringUtils.stringForTime(maxProgress));
    }


    /**
     * Created without a looper argument, so messages run on the looper of the thread that builds
     * the fragment; every stop path clears it with removeCallbacksAndMessages(null).
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_CHANGED:
                    // The tick reschedules itself every 1000 ms only while not paused and still
                    // playing, so a pause or completion ends the loop without extra bookkeeping.
                    if (!isPaused) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            setSeekProgress(mediaPlayer.getCurrentPosition());
                            sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);
                        }
                    }
                    break;
                case PROGRESS_START:
                    // A saved position is used only when its key equals "<recording id>_<index>",
                    // the form pauseMedia writes; key "42_3" matches recording 42 at position 3.
                    // The saved entry is cleared either way, so it applies once.
                    if (!isPaused && mediaPlayer != null) {
                        setMaxProgress(mediaPlayer.getDuration());
                        mediaPlayer.start();
                        if (getBaseActivity() instanceof RadioStationActivity) {
                            if (((RadioStationActivity) getBaseActivity()).getPlayPostion() != null) {
                                PlayPostion playPostion = ((RadioStationActivity) getBaseActivity()).getPlayPostion();
                                if (playPostion.getUrl().equals(recordingModule.getId() + "_" + index)) {
                                    setSeekProgress(playPostion.getPosition());
                                    mediaPlayer.seekTo(playPostion.getPosition());
                                }
                                ((RadioStationActivity) getBaseActivity()).setPlayPostion(null);
                            }
                        }
                        sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);
                    }
                    break;
                case PROGRESS_FINISH:
                    // Reached after a failed load, undoing the playing icon set by the caller.
                    setSeekProgress(0);
                    isPlaying(false);
                    break;
            }
        }
    };


    @Override
    public void onPause() {
        // Saving the position here lets the activity resume at the same spot when this recording
        // is shown again.
        pauseMedia();
        super.onPause();
    }

    @Override
    protected void playUrl() {
        // A recording without a file path shows a toast and leaves the screen instead of playing.
        if (!TextUtils.isEmpty(recordingModule.getFilePath())) {
            present.addPlayCount(getBaseActivity().getLocalUserId(), recordingModule.getId());
            onClickStar(recordingModule.getFilePath());
        } else {
            getBaseActivity().showTosast(getStringRes(R.string.no_resouce));
            getBaseActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player goes with the screen; a released player cannot be used again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public void setBackgroudImg(String iamge) {
        // The cover is blurred before display, with the same fallback image while loading and on
        // error.
        GlideApp.with(this).load(iamge).placeholder(R.mipmap.bofang_bj)
                .transform(new BlurTransformation(getBaseActivity(), 200.0F, R.color.app_color_black))
                .error(R.mipmap.bofang_bj).into(backgourd);
    }

    public void onClickStar(String path) {
        // Acts as a toggle. If playing, pause. If paused on the same path, resume, or while it
        // still prepares, hold or release the start to come. If the path differs or there is no
        // player, load the new path.
        boolean paused = isPaused;
        // The old flag is kept in paused so the preparing branch can invert it; every other path
        // leaves isPaused false so queued messages may run.
        isPaused = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                // The shown position is updated and the tick loop cleared so the bar stays at the
                // paused spot.
                setSeekProgress(mediaPlayer.getCurrentPosition());
                myHandler.removeCallbacksAndMessages(null);
                isPlaying(false);
            } else {
                // An empty path with an idle player does nothing.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                if (url.equals(path)) {
                    // start() is not allowed while the recording still prepares: the tap then
                    // only flips whether PROGRESS_START will start it, and the mark shown for it.
                    if (preparing) {
                        isPaused = !paused;
                        isPlaying(paused);
                        return;
                    }
                    // PROGRESS_START after start re-reads the duration and restarts the one-second
                    // ticks.
                    mediaPlayer.start();
                    myHandler.removeCallbacksAndMessages(null);
                    myHandler.sendEmptyMessage(PROGRESS_START);
                    isPlaying(true);
                } else {
                    if (!TextUtils.isEmpty(path)) {
                        // A different path reuses the same player; startMusic resets it before the
                        // new source.
                        startMusic(path);
                        isPlaying(true);
                    }

                }
            }
        } else {
            if (!TextUtils.isEmpty(path)) {
                startMusic(path);
                isPlaying(true);
            }

        }
    }

    public void pauseMedia() {
        // Setting isPaused blocks any queued handler message from restarting playback or
        // ticking. onClickStar clears it, unless the tap pauses a recording still preparing.
        isPaused = true;
        myHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            // The key "<id>_<index>" is what PROGRESS_START compares; the position is saved even
            // when the player is not playing.
            if (getBaseActivity() instanceof RadioStationActivity) {
                ((RadioStationActivity) getBaseActivity()).setIndex(index);
                ((RadioStationActivity) getBaseActivity()).setPlayPostion(new PlayPostion(mediaPlayer.getCurrentPosition(), recordingModule.getId() + "_" + index));
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isPlaying(false);
            }
        }
    }

    public void startMusic(String path) {
        url = path;
        initMesic();
        try {
            // reset brings the player back to its idle state, where setDataSource is allowed after
            // any earlier use; prepareAsync returns at once and onPrepared or onError later clears
            // preparing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            preparing = true;
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing will play: the message and PROGRESS_FINISH undo the caller's playing mark.
            getBaseActivity().showTosast("播放失败");
            myHandler.sendEmptyMessage(PROGRESS_FINISH);
        }
    }

    public void initMesic() {
        // Listeners are attached only when the player is created and then serve every later path.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    preparing = false;
                    myHandler.sendEmptyMessage(PROGRESS_START);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (getBaseActivity() instanceof RadioStationActivity) {
                        getBaseActivity().showTosast("播放失败");
                    }
                    preparing = false;
                    myHandler.removeCallbacksAndMessages(null);
                    // Returning false makes MediaPlayer also call onCompletion, so a failed item
                    // is followed by a replay or the next item.
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    myHandler.removeCallbacksAndMessages(null);
                    isPlaying(false);
                    setSeekProgress(0);
                    // Looping replays through playUrl, which counts another play; otherwise index
                    // advances, and at the end wraps: with totalCount 3, index 3 becomes 1.
                    if (isLoop) {
                        playUrl();
                    } else {
                        if (index < totalCount) {
                            index = index + 1;
                            initWeb();
                        } else {
                            index = 1;
                            initWeb();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected boolean translucentFull() {
        return true;
    }

}
