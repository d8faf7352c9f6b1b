/*
 * Shows and plays back one of the user's own recordings, identified by the id passed to
 * newInstenceFragment. initPresenter creates a PlayPresent and, for a nonzero id, asks it to count
 * a play and fetch the recording. The presenter answers through the IPlayView callbacks:
 * recordingModule fills the title, author, text list and button icons, then runs the inherited
 * Wi-Fi check, whose playUrl hands the file path to the host RecordingActivity. setMaxProgress,
 * setSeekProgress and isPlaying are public entry points for playback length, position and state,
 * and the bar counts whole seconds. The publish and like buttons go through the presenter, and
 * their responses update the cached recordingModule, which the release, like, share and re-record
 * handlers check for null.
 */
package com.velnoza.read.ui.fragment.recording;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.velnoza.read.R;
import com.velnoza.read.module.LIkeCollectMode;
import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.IView.IPlayView;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.adapter.StringAdapter;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.present.PlayPresent;
import com.velnoza.read.utils.LoveCollectUtils;
import com.velnoza.read.utils.StringUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * PlayPresent is the presenter type stored in the inherited present field.
 */
public class MineRecordingPlayFragment extends BaseWifiFragment<PlayPresent> implements IPlayView {
    @BindView(R.id.back)
    QMUIAlphaImageButton back;
    @BindView(R.id.text_size)
    QMUIAlphaImageButton textSize;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.author_lin)
    LinearLayout authorLin;
    @BindView(R.id.read_content)
    RecyclerView readContent;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.bottom_seek_progress)
    SeekBar bottomSeekProgress;
    @BindView(R.id.seek_lin)
    LinearLayout seekLin;
    @BindView(R.id.start_recording)
    QMUIAlphaImageButton startRecording;
    @BindView(R.id.share_lin)
    QMUIAlphaImageButton shareLin;
    @BindView(R.id.release_lin)
    QMUIAlphaImageButton releaseLin;
    @BindView(R.id.repeat_lin)
    QMUIAlphaImageButton repeatLin;
    @BindView(R.id.love_lin)
    QMUIAlphaImageButton loveLin;
    private StringAdapter stringAdapter;
    /**
     * 0 stands for no argument and makes initPresenter stop before any request is sent.
     */
    private int id;//录制ID
    /**
     * Null until the presenter delivers a recording; the like and publish responses later write
     * back into it.
     */
    private RecordingModule recordingModule;


    /**
     * The id travels in the fragment arguments under "id" and is read back in initPresenter, so it
     * survives fragment recreation.
     */
    public static MineRecordingPlayFragment newInstenceFragment(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        MineRecordingPlayFragment mediaPlayFragment = new MineRecordingPlayFragment();
        mediaPlayFragment.setArguments(bundle);
        return mediaPlayFragment;
    }


    @Override
    protected void playUrl() {
        // A null or empty path is reported in a toast, and the screen is left instead of starting
        // playback.
        if (!TextUtils.isEmpty(recordingModule.getFilePath())) {
            ((RecordingActivity) getBaseActivity()).onClickStar(recordingModule.getFilePath());
        } else {
            getBaseActivity().showTosast(getStringRes(R.string.no_resouce));
            getBaseActivity().onBackPressed();
        }
    }

    @Override
    protected void initWeb() {
        // Sends two requests together: one counts the play, and the other fetches the recording,
        // whose result arrives in recordingModule.
        present.addPlayCount(getBaseActivity().getLocalUserId(), id);
        present.getTapeById(id, getBaseActivity().getLocalUserId());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_recording;
    }

    @Override
    protected boolean translucentFull() {
        return true;
    }

    @Override
    protected void initPresenter() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().onBackPressed();
            }
        });
        // present must exist before initWeb, which sends both requests through it.
        this.present = new PlayPresent(getBaseActivity(), this);
        this.present.init();
        if (getArguments() != null) {
            id = getArguments().getInt("id", 0);
        } else {
            id = 0;
        }
        // Without a valid id nothing is fetched, so recordingModule stays null and the screen
        // stays empty.
        if (id == 0) {
            return;
        }
        initWeb();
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
        readContent.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        stringAdapter = new StringAdapter(readContent);
        readContent.setAdapter(stringAdapter);
    }
    //字体大小接口回调
    @Override
    protected void setTextType(int textType) {
        // Called from the base class's onResume and from its text-size sheet; it dereferences
        // stringAdapter, which initView creates.
        stringAdapter.setTextType(textType);
    }

    @Override
    public void initEmpt() {

    }

    @Override
    public void initClick() {
        textSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTextSizeList();
            }
        });
        startRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping play runs the same Wi-Fi check as the first load, so off Wi-Fi the
                // dialog may appear again.
                if (getBaseActivity() instanceof RecordingActivity) {
                     checkNetStatus();

                }
            }
        });
        shareLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSimpleBottomSheetList();
            }
        });
        releaseLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordingModule == null) {
                    return;
                }
                // Status 0 offers publishing and status 1 offers withdrawing; any other status
                // opens no dialog.
                if (recordingModule.getStatus() == 0) {
                    new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setMessage(getStringRes(R.string.sure_publis))
                            .addAction(getStringRes(R.string.cansle), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, getStringRes(R.string.publish), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // The result arrives in setPublishResponse, which updates the
                                    // icon and the cached status.
                                    present.pulish(recordingModule.getId());
                                    dialog.dismiss();
                                }
                            })
                            .create(mCurrentDialogStyle)
                            .show();
                } else if (recordingModule.getStatus() == 1) {
                    new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setMessage(getStringRes(R.string.sure_cansle_publis))
                            .addAction(getStringRes(R.string.goup_no), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, getStringRes(R.string.cansle_publis), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    present.unPulish(recordingModule.getId());
                                    dialog.dismiss();
                                }
                            })
                            .create(mCurrentDialogStyle)
                            .show();

                }
            }
        });
        repeatLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is paused first, even when the user must still log in.
                if (getBaseActivity() instanceof RecordingActivity) {
                    ((RecordingActivity) getBaseActivity()).pauseMedia();
                }
                // A local user id of 0 means no one is logged in, so the login screen opens
                // instead.
                if (getBaseActivity().getLocalUserId() == 0) {
                    startFragment(new LoginFragment());
                    return;
                }
                // A recording loaded without its text (net_check) has nothing to record.
                if (recordingModule != null && recordingModule.getMedia() != null) {
                    // Passes the media id of the source text and this recording's medType, with 0
                    // as the third argument.
                    startFragment(RecordingFragment.newInstenceFragment(recordingModule.getMedia().getId(), recordingModule.getMedType(), 0));

                }
            }
        });
        loveLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getBaseActivity().getLocalUserId() == 0) {
                    startFragment(new LoginFragment());
                    return;
                }
                if (recordingModule == null) {
                    return;
                }
                // The cached flag decides between like and unlike; setApiResponse then replaces
                // the flag with the Boolean the server returns.
                if (recordingModule.isIsLike()) {
                    present.unlike(id, getBaseActivity().getLocalUserId());
                } else {
                    present.lick(id, getBaseActivity().getLocalUserId());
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
                // The bar counts whole seconds, so position 65 seeks to 65000 ms.
                if (getBaseActivity() instanceof RecordingActivity) {
                    ((RecordingActivity) getBaseActivity()).mediaSeekProgress(seekBar.getProgress() * 1000);
                }
            }
        });
    }

    private void showSimpleBottomSheetList() {
        new QMUIBottomSheet.BottomListSheetBuilder(getActivity())
                .addItem(R.mipmap.icon_sharefriend, getStringRes(R.string.share_friend), "sharefriend")
                .addItem(R.mipmap.icon_friend, getStringRes(R.string.friend), "friend")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // The sheet closes even when nothing is loaded; sharing happens only once
                        // recordingModule exists, and it uses the recording's WxShareInfo.
                        dialog.dismiss();
                        if (recordingModule != null) {
                            if (tag.equals("sharefriend")) {
                                //分享给朋友
                                ((RecordingActivity) getBaseActivity()).share(recordingModule.getWxShareInfo());
                            } else if (tag.equals("friend")) {
                                //分享朋友圈
                                ((RecordingActivity) getBaseActivity()).sharepyq(recordingModule.getWxShareInfo());
                            }
                        }

                    }
                })
                .build()
                .show();
    }

    public void setSeekProgress(int millisecond) {
        Log.i("httpname", "setSeekProgress: " + millisecond);
        // Integer division drops the milliseconds, so 65400 ms puts the bar at 65.
        bottomSeekProgress.setProgress(millisecond / 1000);
        startTime.setText(StringUtils.stringForTime(millisecond));
    }

    public void setMaxProgress(int millisecond) {
        seekLin.setVisibility(View.VISIBLE);
        // Setting the maximum also makes the progress row visible; the maximum is in seconds, so
        // 125000 ms gives 125.
        bottomSeekProgress.setMax(millisecond / 1000);
        endTime.setText(StringUtils.stringForTime(millisecond));
    }

    public void isPlaying(boolean isPlay) {
        if (isPlay) {
            startRecording.setImageResource(R.mipmap.recording_suspend);
        } else {
            startRecording.setImageResource(R.mipmap.recording_start);
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses the host's playback before the base lifecycle runs.
        if (getBaseActivity() instanceof RecordingActivity) {
            ((RecordingActivity) getBaseActivity()).pauseMedia();
        }
        super.onPause();
    }

    @Override
    public void setApiResponse(ApiResponse response) {
        if (response.getSuccess()) {
            // Only Boolean data is handled here. It is the like state: it is saved through
            // LoveCollectUtils for this id, shown on the like icon and copied into
            // recordingModule.
            if (response.getData() instanceof Boolean) {
                if (response.getData() instanceof Boolean) {
                    LoveCollectUtils.writeLove(getBaseActivity(), new LIkeCollectMode((Boolean) response.getData(), id));

                }
                if ((Boolean) response.getData()) {
                    loveLin.setImageResource(R.mipmap.icon_like_selection);
                } else {
                    loveLin.setImageResource(R.mipmap.icon_like);
                }
                recordingModule.setIsLike((Boolean) response.getData());
            }
        } else {
            // A failure shows its message only when the message is non-empty.
            if (!TextUtils.isEmpty(response.getMessage())) {
                getBaseActivity().showTosast(response.getMessage());
            }
        }
    }


    @Override
    public void recordingModule(RecordingModule recordingModule) {
        this.recordingModule = recordingModule;
        if (recordingModule != null) {
            // Everything below needs both the media and its content list; otherwise the net_check
            // message is shown and nothing plays.
            if (recordingModule.getMedia() != null && recordingModule.getMedia().getConList() != null) {
                title.setText(recordingModule.getMedia().getTitle());
                // A null, empty or single-space author hides the author row.
                if (TextUtils.isEmpty(recordingModule.getMedia().getAuthor())) {
                    authorLin.setVisibility(View.GONE);
                } else if (recordingModule.getMedia().getAuthor().equals(" ")) {
                    authorLin.setVisibility(View.GONE);
                } else {
                    authorLin.setVisibility(View.VISIBLE);
                    author.setText(String.format(getStringRes(R.string.recording_auhor), recordingModule.getMedia().getAuthor()));
                }
                // The content lines sit between five blank entries at each end, so three lines
                // give 11 items, with the text at positions 5 to 7.
                List<String> stringList = new ArrayList<>();
                for (int a = 0; a < 5; a++) {
                    stringList.add("");
                }
                stringList.addAll(recordingModule.getMedia().getConList());
                for (int a = 0; a < 5; a++) {
                    stringList.add("");
                }
                stringAdapter.setData(stringList);
                readContent.scrollToPosition(0);
                // 0 未发布  1 已发布
                if (recordingModule.getStatus() == 0) {
                    releaseLin.setImageResource(R.mipmap.release);
                } else if (recordingModule.getStatus() == 1) {
                    releaseLin.setImageResource(R.mipmap.release11);
                }
                if (recordingModule.isIsLike()) {
                    loveLin.setImageResource(R.mipmap.icon_like_selection);
                } else {
                    loveLin.setImageResource(R.mipmap.icon_like);
                }
                // The Wi-Fi check runs only after the views are filled, so playUrl sees the loaded
                // file path.
                checkNetStatus();
                // The background uses coverImg, but only when a member is present; onResume
                // repeats this when the screen is shown again.
                if (recordingModule.getMember() != null) {
                    ((RecordingActivity) getBaseActivity()).setBackgroudImg(recordingModule.getCoverImg());
                }
            }else{
                initNetDate(getString(R.string.net_check));
            }


        }else{
            initNetDate(getString(R.string.net_check));
        }
    }

    @Override
    public void setPublishResponse(ApiResponse response) {
        if (response.getSuccess()) {
            if (response.getData() instanceof Boolean) {
                // true means the recording is now published (status 1, with a success toast) and
                // false means unpublished (status 0), matching the icons set in recordingModule.
                if ((Boolean) response.getData()) {
                    releaseLin.setImageResource(R.mipmap.release11);
                    recordingModule.setStatus(1);
                    getBaseActivity().showToaskBig(getStringRes(R.string.publish_succed));
                } else {
                    releaseLin.setImageResource(R.mipmap.release);
                    recordingModule.setStatus(0);
                }
            }
        } else {
            if (!TextUtils.isEmpty(response.getMessage())) {
                getBaseActivity().showTosast(response.getMessage());
            }
        }
    }

    @Override
    public void initErrorDate(String message) {
        if (!TextUtils.isEmpty(message)) {
            getBaseActivity().showTosast(message);
        }
        // The emitted value is ignored. After 500 ms, delivered on the main thread, the fragment
        // goes back only if it is still the current fragment, so a screen the user has already
        // left is not popped.
        Observable.just("Amit")
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (getBaseActivity().getCurrentFragment() instanceof MineRecordingPlayFragment) {
                            getBaseActivity().onBackPressed();
                        }
                    }
                });
    }

    /**
     * Dialog style used by both the publish and withdraw dialogs.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the cover background on each resume, under the same member check that
        // recordingModule uses.
        if (recordingModule != null) {
            if (recordingModule.getMember() != null) {
                ((RecordingActivity) getBaseActivity()).setBackgroudImg(recordingModule.getCoverImg());
            }
        }
    }
}
