/*
 * Screen where the user reads a text aloud and records it as an MP3, then saves or publishes the
 * take. Content is loaded by id through RecordingPresent, and its callbacks fill the text list,
 * the list of other takes, the cover and the upload request. A single start button moves the take
 * through the four RECORDING_* states held in isRecording, and recordingStatus swaps the button
 * icons to match. Cover images and background music are picked in two lazily built popups before
 * recording, and music playback, seeking and bottom sheets are delegated to the host
 * RecordingActivity. Saving is a callback chain: an optional cover upload, then the audio file
 * upload, then a save call chosen by mediaType.
 */
package com.velnoza.read.ui.fragment.recording;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.velnoza.read.GlideApp;
import com.velnoza.read.R;
import com.velnoza.read.config.AppConfigUtil;
import com.velnoza.read.module.CheckModel;
import com.velnoza.read.module.MediaDesModel;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.IView.IRecordingView;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.adapter.BackgroudAdapter;
import com.velnoza.read.ui.adapter.BackgroudMusicAdapter;
import com.velnoza.read.ui.adapter.DevolopUPAdapter;
import com.velnoza.read.ui.adapter.StringAdapter;
import com.velnoza.read.ui.present.RecordingPresent;
import com.velnoza.read.utils.StringUtils;
import com.velnoza.read.utils.promiss.RxPermissions;
import com.velnoza.read.widget.LMRecyclerView;
import com.velnoza.read.widget.popwindow.CommonPopupWindow;
import com.czt.mp3recorder.MP3Recorder;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves both as the view that RecordingPresent calls back and as the content builder for
 * CommonPopupWindow. The popup contents get their adapters and listeners in getChildView.
 */
public class RecordingFragment extends BaseWifiFragment<RecordingPresent> implements IRecordingView, CommonPopupWindow.ViewInterface {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recording;
    }

    /**
     * isRecording holds one of these four states. The usual flow is 1 → 2 when a take starts, 2 →
     * 3 when it stops, and 3 → 4 after a successful save; repeat sends 3 or 4 back to 1.
     */
    private static final int RECORDING_START = 1;//可录制
    private static final int RECORDING_ING = 2;//录制中
    private static final int RECORDING_FINISH = 3;//录制完成
    private static final int RECORDING_PUBLISH = 4;//已发布


    /**
     * The keys must match the ones initWeb reads back. A missing key reads as 0, and an id of 0
     * stops any content from loading.
     */
    public static RecordingFragment newInstenceFragment(int id, int mediaType, int taskId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("MediaType", mediaType);
        bundle.putInt("taskid", taskId);
        RecordingFragment fragment = new RecordingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text_size)
    QMUIAlphaImageButton textSize;
    @BindView(R.id.read_content)
    RecyclerView readContent;
    @BindView(R.id.seek_lin)
    LinearLayout seekLin;
    @BindView(R.id.bottom_seek_progress)
    SeekBar bottomSeekProgress;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.repeat_lin)
    QMUIAlphaImageButton repeatLin;
    @BindView(R.id.save_lin)
    QMUIAlphaImageButton saveLin;
    @BindView(R.id.start_recording)
    QMUIAlphaImageButton startRecording;
    @BindView(R.id.user_lin)
    QMUIRadiusImageView userLin;
    @BindView(R.id.back_lin)
    QMUIAlphaImageButton backLin;
    @BindView(R.id.back)
    QMUIAlphaImageButton back;
    @BindView(R.id.open_vd)
    TextView openVd;
    @BindView(R.id.scroll_close)
    TextView scrollClose;
    @BindView(R.id.recycle)
    LMRecyclerView recycle;
    @BindView(R.id.empty_view_detail)
    TextView emptyDetail;
    @BindView(R.id.recording_time)
    QMUIRoundButton recordingTime;
    @BindView(R.id.recording_status)
    ImageView recordingStatus;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.author_lin)
    LinearLayout authorLin;

    /**
     * Set only by the mediaDesModel callback and null until content arrives. Both popup methods
     * return early while it is null, which keeps getChildView from reading image and music lists
     * that are not there yet.
     */
    private MediaDesModel mediaDesModel;
    /**
     * A new recorder is built for each take in startRecording. onPause checks it to stop a take
     * that is still recording.
     */
    private MP3Recorder mRecorder;
    /**
     * Handle of the one-second ticker from sendCodeTime. It is disposed on stop, on pause and
     * before a new ticker starts, so only one ticker updates the views at a time.
     */
    private Disposable disposable;
    /**
     * Both popup adapters stay null until their popup is first built in getChildView, so every use
     * checks for null. If the music popup was never opened, startRecording records without music.
     * If the cover popup was never opened, uploadStart uses backgroudURl as the cover as it is.
     */
    private BackgroudMusicAdapter backgroudMusicAdapter;
    private BackgroudAdapter backgroudAdapter;
    /**
     * Lists other takes of the same content. Tapping one leaves this screen to play it.
     */
    private DevolopUPAdapter devolopAdapter;
    /**
     * Rows of the text being read. mediaDesModel pads them with blank rows at both ends.
     */
    private StringAdapter stringAdapter;
    private CommonPopupWindow popupBackGroud, popupMusic;//弹出框
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;//材料dialog
    /**
     * Whole seconds counted in the current take, taken from the ticker value, which starts at 0.
     * For example, stopping 7.4 s in leaves 7. It is sent as the upload duration and, times 1000,
     * sizes the playback bar in milliseconds.
     */
    private long Duation;//录制时常
    private int taskid, mediaType;
    /**
     * The click handlers test this field, not the icons, to decide what each button does.
     */
    private int isRecording = RECORDING_START;
    /**
     * Mirrors the activity's playback state through isPlaying. While it is true, repeat and save
     * clicks are ignored.
     */
    private boolean ISPLAY = false;//会否在试听音乐或背景音
    /**
     * Path or URL of the current cover. It is written only by setImageBackGroud and read by
     * uploadStart and uploadImage.
     */
    private String backgroudURl;
    /**
     * Upload request built in mediaDesModel when media is present. uploadStart and the upload
     * callbacks fill in task, duration, cover and file path before the final save call.
     */
    private CheckModel checkModel;

    @Override
    protected void initWeb() {
        // Missing arguments read as 0, and an id of 0 loads nothing.
        int id = getArguments() == null ? 0 : getArguments().getInt("id", 0);
        mediaType = getArguments() == null ? 0 : getArguments().getInt("MediaType", 0);
        taskid = getArguments() == null ? 0 : getArguments().getInt("taskid", 0);
        if (id == 0) {
            return;
        }
        // Media types 0 and 2 use different fetch calls, and any other type loads nothing. The
        // same value later picks the save call in uploadRecording.
        if (mediaType == 0) {
            present.getMediasById(id);
        } else if (mediaType == 2) {
            present.getFreereadById(id);
        }
    }


    @Override
    protected void initPresenter() {
        // The presenter must exist before initWeb runs below, because initWeb calls it directly.
        present = new RecordingPresent(getBaseActivity(), this);
        present.init();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().onBackPressed();
            }
        });
        // stringAdapter is created before initWeb requests content, because the mediaDesModel
        // callback and setTextType both write to it.
        stringAdapter = new StringAdapter(readContent);
        readContent.setAdapter(stringAdapter);
        readContent.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        initWeb();
    }


    @Override
    public void initNetError() {
        getBaseActivity().showTosast(getStringRes(R.string.net_check));
    }

    @Override
    public void initNetDate(String str) {
        getBaseActivity().showTosast(str);
    }

    @Override
    public void initView() {
        // Applies the RECORDING_START icons so the buttons match the starting state before any
        // click.
        recordingStatus(isRecording);
        devolopAdapter = new DevolopUPAdapter(recycle);
        recycle.setAdapter(devolopAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    }

    @Override
    public void initClick() {
        textSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTextSizeList();
            }
        });
        // Other takes can only be opened outside a recording, so a take is never dropped
        // mid-recording.
        devolopAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Outside recording, playback is paused, this activity finishes, and a new one
                // opens in PLAYING mode with the tapped take's id. During recording, a toast is
                // shown instead.
                if (isRecording != RECORDING_ING) {
                    if (getBaseActivity() instanceof RecordingActivity) {
                        ((RecordingActivity) getBaseActivity()).pauseMedia();
                    }
                    getBaseActivity().finish();
                    RecordingActivity.startIntentPlaying(getBaseActivity(), RecordingActivity.PLAYING, devolopAdapter.getItem(position).getId());
                } else {
                    getBaseActivity().showTosast(getStringRes(R.string.recording_news));
                }
            }
        });
        openVd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        scrollClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        startRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the per-version flag is true and no wired headset is plugged in, the click
                // only shows a tip and clears the flag, so the next click goes on to the
                // permission request. With a headset in, the tip is skipped and the flag is left
                // unchanged.
                AudioManager audioManager = (AudioManager) getBaseActivity().getSystemService(Context.AUDIO_SERVICE);
                boolean isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
                if (AppConfigUtil.getVersionRecording(getBaseActivity(), QMUIPackageHelper.getAppVersion(getBaseActivity()))
                        && isWiredHeadsetOn == false) {
                    getBaseActivity().showTip(getStringRes(R.string.recording_permision));
                    AppConfigUtil.setVersionRecording(getBaseActivity(), QMUIPackageHelper.getAppVersion(getBaseActivity()), false);
                } else {
                    // The permissions in permissionsfrom are requested on each click.
                    // startRecording runs only on a true result; false shows a toast asking the
                    // user to grant them by hand.
                    RxPermissions rxPermissions = new RxPermissions(RecordingFragment.this);
                    rxPermissions.request(permissionsfrom).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                startRecording();
                            } else {
                                getBaseActivity().showTosast("请手动申请权限！");
                            }
                        }
                    });
                }

            }
        });

        // Repeat does nothing during preview playback or in states 1 and 2. From 3 or 4 it returns
        // to 1, so the next start press records a new take into the same file.
        repeatLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ISPLAY) {
                    return;
                }
                if (isRecording == RECORDING_FINISH || isRecording == RECORDING_PUBLISH) {
                    isRecording = RECORDING_START;
                    recordingStatus(isRecording);
                }
            }
        });

        saveLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save does nothing during playback. In RECORDING_FINISH it offers two dialog
                // actions, save only or save and publish, and both call uploadStart, differing
                // only in the published flag. Other states ignore the click.
                if (ISPLAY) {
                    return;
                }
                switch (isRecording) {
                    case RECORDING_FINISH:
                        new QMUIDialog.MessageDialogBuilder(getActivity())
                                .setMessage(getStringRes(R.string.sure_save))
                                .addAction(getStringRes(R.string.save_only), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        uploadStart(false);
                                    }
                                }).addAction(0, getStringRes(R.string.publish_save), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                uploadStart(true);
                            }
                        }).create(mCurrentDialogStyle).show();
                        break;
                    case RECORDING_PUBLISH:
                        break;
                }
            }
        });

        userLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover picker, and the music picker below, open only before a take starts.
                // The chosen music is played when recording begins, and the cover is used at
                // upload.
                if (isRecording == RECORDING_START) {
                    showPopupBackGroud(userLin);
                }
            }
        });

        backLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording == RECORDING_START) {
                    showPopupMuisic(backLin);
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
                // The bar counts whole seconds, because setMaxProgress and setSeekProgress divide
                // by 1000. The drop position is turned back into milliseconds for the activity's
                // seek; for example, progress 12 seeks to 12000.
                if (getBaseActivity() instanceof RecordingActivity) {
                    ((RecordingActivity) getBaseActivity()).mediaSeekProgress(seekBar.getProgress() * 1000);
                }
            }
        });
    }

    @Override
    protected void setTextType(int textTypeInt) {
        stringAdapter.setTextType(textTypeInt);
    }


    /**
     * Does nothing until content is loaded or while the popup is already showing.
     */
    public void showPopupBackGroud(View v) {
        if (mediaDesModel == null) {
            return;
        }
        if (popupBackGroud != null && popupBackGroud.isShowing()) {
            return;
        }
        // Built once and reused on later opens. Its height is fixed at 500 dp, and unlike the
        // music popup it is set as not outside-touchable.
        if (popupBackGroud == null) {
            popupBackGroud = new CommonPopupWindow.Builder(getBaseActivity())
                    .setView(R.layout.item_recording_backgroud)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(getBaseActivity(), 500))
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .setBackGroundLevel(0.5f)
                    .setOutsideTouchable(false)
                    .create();
        }
        // Set again on every show. Dismissing restores the checked slot to mCheck, the last choice
        // confirmed with the sure button, so an unconfirmed highlight is discarded.
        popupBackGroud.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (backgroudAdapter != null) {
                    backgroudAdapter.setCheckedPosition(backgroudAdapter.getmCheck());
                }
            }
        });
        popupBackGroud.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same guards and reuse as the cover popup. This one is set as outside-touchable.
     */
    public void showPopupMuisic(View v) {
        if (mediaDesModel == null) {
            return;
        }
        if (popupMusic != null && popupMusic.isShowing()) {
            return;
        }
        if (popupMusic == null) {
            popupMusic = new CommonPopupWindow.Builder(getBaseActivity())
                    .setView(R.layout.item_recording_music)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(getBaseActivity(), 500))
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .setBackGroundLevel(0.5f)
                    .setOutsideTouchable(true)
                    .create();
        }
        // Sending "无" to setPlayUrl on dismiss stops any preview, so music heard in the picker
        // stops when the picker closes. The highlight then falls back to the confirmed slot.
        popupMusic.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((RecordingActivity) getBaseActivity()).setPlayUrl("无");
                if (backgroudMusicAdapter != null) {
                    backgroudMusicAdapter.setCheckedPosition(backgroudMusicAdapter.getmCheck());
                }
            }
        });
        popupMusic.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Wires the list and the sure button of whichever popup layout is passed in. It reads
     * mediaDesModel's lists, which are present because the show methods return early while the
     * model is null.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.item_recording_backgroud:
                LMRecyclerView recycle = (LMRecyclerView) view.findViewById(R.id.recycle);
                // Cover images are shown four per row.
                recycle.setLayoutManager(new GridLayoutManager(getBaseActivity(), 4));
                backgroudAdapter = new BackgroudAdapter(recycle);
                recycle.setAdapter(backgroudAdapter);
                backgroudAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                    @Override
                    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                        // Slot 0 is not checked like the others. Tapping it closes the popup and
                        // opens the activity's bottom sheet list.
                        if (position == 0) {
                            if (popupBackGroud.isShowing()) {
                                popupBackGroud.dismiss();
                            }
                            ((RecordingActivity) getBaseActivity()).showSimpleBottomSheetList();
                        } else {
                            // Other slots only move the highlight; nothing is applied until the
                            // sure button is pressed.
                            if (backgroudAdapter.getCheckedPosition() != position) {
                                backgroudAdapter.setCheckedPosition(position);
                            }
                        }
                    }
                });
                backgroudAdapter.setDataList(mediaDesModel.getImgList());
                // When there is more than one item, the first real image, already the background,
                // is preselected and confirmed rather than the custom slot.
                if (backgroudAdapter.getData().size() > 1) {
                    backgroudAdapter.setCheckedPosition(1);
                    backgroudAdapter.setmCheck(1);
                }
                view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With an empty list, the sure button just closes the popup.
                        if (backgroudAdapter.getData().size() <= 0) {
                            if (popupBackGroud.isShowing()) {
                                popupBackGroud.dismiss();
                            }
                            return;
                        }
                        // Confirming stores the highlight as mCheck, the value the dismiss
                        // listener restores. A confirmed slot 0 leaves the image as it is, because
                        // no grid item is read for it.
                        backgroudAdapter.setmCheck(backgroudAdapter.getCheckedPosition());
                        if (backgroudAdapter.getCheckedPosition() != 0) {
                            String backGroudUrl = backgroudAdapter.getItem(backgroudAdapter.getCheckedPosition()).getFilePath();
                            ((RecordingActivity) getBaseActivity()).setBackgroudImg(backGroudUrl);
                            // back is false, so the adapter's checked slot is not reset to 0.
                            setImageBackGroud(backGroudUrl, false);
                        }
                        if (popupBackGroud.isShowing()) {
                            popupBackGroud.dismiss();
                        }
                    }
                });
                break;
            case R.layout.item_recording_music:
                LMRecyclerView music = (LMRecyclerView) view.findViewById(R.id.recycle);
                music.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
                backgroudMusicAdapter = new BackgroudMusicAdapter(music);
                music.setAdapter(backgroudMusicAdapter);
                // Tapping a row only moves the highlight; the sure button applies it.
                backgroudMusicAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                    @Override
                    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                        if (backgroudMusicAdapter.getCheckedPosition() != position) {
                            backgroudMusicAdapter.setCheckedPosition(position);
                        }
                    }
                });
                backgroudMusicAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(ViewGroup parent, View childView, int position) {
                        // The play button toggles a preview. Tapping the row already marked flips
                        // its state and either plays its file or sends "无" to stop. Tapping
                        // another row marks it and plays it. For example, play row 2, tap row 2
                        // again and it stops, then tap row 3 and row 3 plays.
                        if (childView.getId() == R.id.adapter_play) {
                            if (backgroudMusicAdapter.getPlayItem() == position) {
                                backgroudMusicAdapter.setPlayItem(position, !backgroudMusicAdapter.isIsplay());
                                if (backgroudMusicAdapter.isIsplay()) {
                                    ((RecordingActivity) getBaseActivity()).setPlayUrl(backgroudMusicAdapter.getItem(position).getFilePath());
                                } else {
                                    ((RecordingActivity) getBaseActivity()).setPlayUrl("无");
                                }
                            } else {
                                backgroudMusicAdapter.setPlayItem(position, true);
                                ((RecordingActivity) getBaseActivity()).setPlayUrl(backgroudMusicAdapter.getItem(position).getFilePath());
                            }
                        }
                    }
                });
                backgroudMusicAdapter.setDataList(mediaDesModel.getMusicList());
                view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (backgroudMusicAdapter.getData().size() <= 0) {
                            if (popupMusic.isShowing()) {
                                popupMusic.dismiss();
                            }
                            return;
                        }
                        // Confirming always stops any preview first, then stores the highlight as
                        // mCheck.
                        backgroudMusicAdapter.setPlayItem(0, false);
                        ((RecordingActivity) getBaseActivity()).setPlayUrl("无");
                        backgroudMusicAdapter.setmCheck(backgroudMusicAdapter.getCheckedPosition());
                        // Slot 0 means no music. Any other slot's file is passed to
                        // downloadExists, and startRecording later refuses to start until that
                        // download is finished.
                        if (backgroudMusicAdapter.getCheckedPosition() != 0) {
                            String bottomMusicUrl = backgroudMusicAdapter.getItem(backgroudMusicAdapter.getCheckedPosition()).getFilePath();
                            ((RecordingActivity) getBaseActivity()).downloadExists(bottomMusicUrl);
                        }
                        if (popupMusic.isShowing()) {
                            popupMusic.dismiss();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Takes milliseconds. The bar moves in whole seconds and the label shows the time from
     * stringForTime; for example, 65400 ms sets progress 65.
     */
    public void setSeekProgress(int progress) {
        bottomSeekProgress.setProgress(progress / 1000);
        startTime.setText(StringUtils.stringForTime(progress));
    }


    /**
     * Also reveals the seek row that RECORDING_START hides. The max is in seconds, so 7000 ms
     * gives a max of 7.
     */
    public void setMaxProgress(int progress) {
        seekLin.setVisibility(View.VISIBLE);
        bottomSeekProgress.setMax(progress / 1000);
        endTime.setText(StringUtils.stringForTime(progress));
    }

    /**
     * duaTion is in seconds and is turned into milliseconds, the unit stringForTime is also given
     * by setSeekProgress.
     */
    public void setRecordingTime(long duaTion) {
        recordingTime.setText(String.format(getStringRes(R.string.recording_news_time), StringUtils.stringForTime(duaTion * 1000)));
    }

    /**
     * While playing, the start button shows the pause icon and repeat and save look dimmed. When
     * playback stops, they look active again.
     */
    public void isPlaying(boolean isPlaying) {
        ISPLAY = isPlaying;
        if (isPlaying) {
            startRecording.setImageResource(R.mipmap.recording_suspend);
            setIsOnClickRepeat(false);
            // Keeps the saved icon that recordingStatus set in RECORDING_PUBLISH.
            if (isRecording != RECORDING_PUBLISH) {//已发布的喇叭默认暗的
                setIsOnClickSave(false);
            }
        } else {
            setIsOnClickRepeat(true);
            if (isRecording != RECORDING_PUBLISH) {//已发布的喇叭默认暗的
                setIsOnClickSave(true);
            }
            startRecording.setImageResource(R.mipmap.recording_start);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only icons change here, plus the ticker and dot in the middle two states. Callers set
     * isRecording first and pass it in.
     */
    public void recordingStatus(int type) {
        switch (type) {
            case RECORDING_START://初始
                seekLin.setVisibility(View.GONE);
                setIsOnClickBack(true);
                setIsOnClickRepeat(false);
                setIsOnClickSave(false);
                startRecording.setImageResource(R.mipmap.recording_play);
                break;
            case RECORDING_ING://录制中
                setIsOnClickBack(false);
                setIsOnClickRepeat(false);
                setIsOnClickSave(false);
                // sendCodeTime disposes any running ticker before it subscribes. Calling it here
                // right after startRecording's own call therefore leaves a single ticker, counting
                // again from 0.
                sendCodeTime();
                break;
            case RECORDING_FINISH://结束
                setIsOnClickBack(false);
                setIsOnClickRepeat(true);
                setIsOnClickSave(true);
                startRecording.setImageResource(R.mipmap.recording_start);
                // Stopping the ticker freezes Duation at the last second counted.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                recordingStatus.setVisibility(View.GONE);
                break;
            // Repeat stays active so a new take can start. The save button switches to its saved
            // icon.
            case RECORDING_PUBLISH://已保存或发布
                setIsOnClickBack(false);
                setIsOnClickRepeat(true);
                saveLin.setImageResource(R.mipmap.save);
                break;
        }
    }

    /**
     * Each of these three helpers only swaps an icon between its active and dimmed look; none of
     * them blocks clicks.
     */
    public void setIsOnClickBack(boolean onClick) {
        if (onClick) {
            backLin.setImageResource(R.mipmap.music);
        } else {
            backLin.setImageResource(R.mipmap.music12);
        }
    }

    public void setIsOnClickRepeat(boolean onClick) {
        if (onClick) {
            repeatLin.setImageResource(R.mipmap.again_sle);
        } else {
            repeatLin.setImageResource(R.mipmap.again);
        }
    }

    public void setIsOnClickSave(boolean onClick) {
        if (onClick) {
            saveLin.setImageResource(R.mipmap.saveno_xianshi);
        } else {
            saveLin.setImageResource(R.mipmap.saveno);
        }
    }

    /**
     * Emits 0 at once and then one value per second. Each tick stores the count in Duation,
     * toggles the recording dot so it blinks, and updates the time label. For example, the tick 3
     * s in shows 3000 ms through stringForTime.
     */
    public void sendCodeTime() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Ticks are moved to the main thread because each one updates views.
        Observable.interval(0, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the handle lets stop, pause and the next sendCodeTime call end
                        // this ticker.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        Duation = value;
                        // Toggling on every tick makes the dot blink at one change per second.
                        recordingStatus.setVisibility(recordingStatus.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        recordingTime.setVisibility(View.VISIBLE);
                        setRecordingTime(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        recordingStatus.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        recordingStatus.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Pausing stops host playback and the ticker. The dot is hidden because nothing toggles it any
     * more.
     */
    @Override
    public void onPause() {
        if (getBaseActivity() instanceof RecordingActivity) {
            ((RecordingActivity) getBaseActivity()).pauseMedia();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        recordingStatus.setVisibility(View.GONE);
        // A take still recording is stopped, with its music, and kept as a finished take. The user
        // returns to the save options instead of losing it.
        if (mRecorder != null && mRecorder.isRecording()) {//退出录音 保存录音
            ((RecordingActivity) getBaseActivity()).setPlayUrl("无");
            mRecorder.stop();
            isRecording = RECORDING_FINISH;
            recordingStatus(isRecording);
            // The bar is sized from the seconds counted before the pause; for example, 42 gives a
            // 42-second bar with the position at 0.
            setMaxProgress((int) Duation * 1000);
            setSeekProgress(0);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * After the optional toast, the screen is closed 500 ms later on the main thread, but only if
     * this fragment is still the current one. This way a screen the user has already moved to is
     * not popped.
     */
    @Override
    public void initErrorDate(String erroText) {
        if (!TextUtils.isEmpty(erroText)) {
            getBaseActivity().showTosast(erroText);
        }
        // The emitted string is ignored; only the delay and the thread switch matter.
        Observable.just("Alex").delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String id) throws Exception {
                        if (getBaseActivity().getCurrentFragment() instanceof RecordingFragment) {
                            getBaseActivity().onBackPressed();
                        }
                    }
                });
    }

    /***************************************************网络请求回调*********************************************/
    @Override
    public void mediaDesModel(MediaDesModel mediaDesModel) {
        // A null model changes nothing, so the popups stay unavailable.
        if (mediaDesModel != null) {
            this.mediaDesModel = mediaDesModel;
            // A list that is present but empty leaves the empty view as the layout set it; only a
            // null list shows it explicitly.
            if (this.mediaDesModel.getSlideUpTapes() != null) {
                devolopAdapter.setData(mediaDesModel.getSlideUpTapes());
                if (devolopAdapter.getData().size() > 0) {
                    emptyDetail.setVisibility(View.GONE);
                }
            } else {
                emptyDetail.setVisibility(View.VISIBLE);
            }
            if (mediaDesModel.getMedia() != null) {
                // Five blank rows before and after the text frame it at both ends; for example, 3
                // text lines become 13 rows.
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    stringList.add("");
                }
                stringList.addAll(mediaDesModel.getMedia().getConList());
                for (int i = 0; i < 5; i++) {
                    stringList.add("");
                }
                stringAdapter.setData(stringList);
                readContent.scrollToPosition(0);
                title.setText(mediaDesModel.getMedia().getTitle());
                // The author row is hidden when the author is empty or a single space.
                if (TextUtils.isEmpty(mediaDesModel.getMedia().getAuthor())) {
                    authorLin.setVisibility(View.GONE);
                } else if (mediaDesModel.getMedia().getAuthor().equals(" ")) {
                    authorLin.setVisibility(View.GONE);
                } else {
                    authorLin.setVisibility(View.VISIBLE);
                    author.setText(String.format(getStringRes(R.string.recording_auhor), mediaDesModel.getMedia().getAuthor()));
                }

                // checkModel exists only when media was returned, and the save steps below fill it
                // in.
                checkModel = new CheckModel();
                checkModel.setMedId(mediaDesModel.getMedia().getId());
                checkModel.setMemId(getBaseActivity().getLocalUserId());
                // The first image becomes the activity background and the cover in backgroudURl,
                // so a take saved without opening the picker still has a cover.
                if (mediaDesModel.getImgList() != null && mediaDesModel.getImgList().size() > 0) {
                    ((RecordingActivity) getBaseActivity()).setBackgroudImg(mediaDesModel.getImgList().get(0).getFilePath());
                    setImageBackGroud(mediaDesModel.getImgList().get(0).getFilePath(), false);
                }
            }
        }

    }

    /**
     * Reached when a custom cover is uploaded first. The returned value becomes the cover and the
     * audio upload follows. On failure the chain stops, showing the server's message if there is
     * one.
     */
    @Override
    public void uploadImage(ApiResponse response) {
        if (response.getSuccess()) {
            checkModel.setCoverImg((String) response.getData());
            uploadRecording();
        } else {
            if (!TextUtils.isEmpty(response.getMessage())) {
                getBaseActivity().showTosast(response.getMessage());
            }
        }
    }

    /**
     * The returned value becomes the file path, then mediaType picks the save call as in initWeb.
     * Any other type ends the chain with nothing saved.
     */
    @Override
    public void uploadRecording(ApiResponse response) {
        if (response.getSuccess()) {
            checkModel.setFilePath((String) response.getData());
            if (mediaType == 0) {
                present.uploadMediasRead(checkModel);
            } else if (mediaType == 2) {
                present.uploadFreeRead(checkModel);
            }
        } else {
            if (!TextUtils.isEmpty(response.getMessage())) {
                getBaseActivity().showTosast(response.getMessage());
            }
        }
    }

    /**
     * Final step of the save chain. Success moves to RECORDING_PUBLISH, and a large toast says
     * whether the take was published or only saved, based on the flag set in uploadStart.
     */
    @Override
    public void uploadRead(ApiResponse response) {
        if (response != null && response.getSuccess()) {
            isRecording = RECORDING_PUBLISH;
            recordingStatus(isRecording);
            if (checkModel.getPublished()) {
                getBaseActivity().showToaskBig(getStringRes(R.string.save_publish_succed));
            } else {
                getBaseActivity().showToaskBig(getStringRes(R.string.save_succed));
            }
        } else {
            if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                getBaseActivity().showTosast(response.getMessage());
            }
        }
    }

    /***************************************************网络请求回调*********************************************/

    /**
     * 所需的全部权限
     */
    String[] permissionsfrom = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};


    /**
     * 保存或发布录音，必要时先上传封面图片
     */
    private void uploadStart(boolean isPublish) {
        // Fills the request from the current take, with Duation in whole seconds. It then starts
        // the chain at uploadImage or uploadRecording, and the presenter callbacks carry it on.
        checkModel.setPublished(isPublish);
        checkModel.setTaskId(taskid);
        checkModel.setDuration((int) Duation);
        if (backgroudAdapter != null) {
            // Slot 0 means a custom image whose path has to be uploaded first. If no url was set,
            // the recording is saved without a cover.
            if (backgroudAdapter.getCheckedPosition() == 0 && !TextUtils.isEmpty(backgroudURl)) {
                uploadImage();
            } else {
                checkModel.setCoverImg(backgroudURl);
                uploadRecording();
            }
        } else {
            checkModel.setCoverImg(backgroudURl);
            uploadRecording();
        }
    }


    /**
     * 上传图片
     */
    public void uploadImage() {
        // The result comes back through uploadImage(ApiResponse).
        present.uploadImage(backgroudURl);
    }

    /**
     * 上传录音文件
     */
    public void uploadRecording() {
        // Every take is written to and read from this one file, so a new take replaces the
        // previous one on disk.
        File file = new File(Environment.getExternalStorageDirectory(), "test.mp3");
        String audioUrl = file.getAbsolutePath();
        present.uploadRecording(audioUrl);
    }


    @Override
    protected void playUrl() {
    }

    /**
     * Records the cover and loads it into the avatar button through Glide.
     */
    public void setImageBackGroud(String url, boolean back) {
        backgroudURl = url;
        GlideApp.with(getBaseActivity()).load(backgroudURl).into(userLin);
        // With back true, slot 0 is both checked and confirmed. uploadStart then uploads this
        // cover before the audio.
        if (back) {
            if (backgroudAdapter != null) {
                if (backgroudAdapter.getData().size() > 0) {
                    backgroudAdapter.setCheckedPosition(0);
                    backgroudAdapter.setmCheck(0);
                }
            }
        }
    }


    /**
     * 进行录制
     */
    public void startRecording() {
        // One button drives the states: it starts a take in state 1, stops it in state 2, and
        // plays the saved file in states 3 and 4.
        try {
            if (isRecording == RECORDING_START) {
                // Position 0 is the "无" entry: no music, recording starts at once.
                if (backgroudMusicAdapter != null && backgroudMusicAdapter.getCheckedPosition() > 0) {
                    String muscis = backgroudMusicAdapter.getItem(backgroudMusicAdapter.getCheckedPosition()).getFilePath();
                    // The music must be a download known to the okgo DownloadManager under its
                    // URL. With no record the click does nothing, and an unfinished download shows
                    // a toast, so no take starts without its chosen music.
                    Progress progress = DownloadManager.getInstance().get(muscis);
                    if (progress == null) {
                        return;
                    }
                    // Only a finished download is played, using its local file path.
                    if (progress.status != Progress.FINISH) {
                        getBaseActivity().showTosast(getStringRes(R.string.download_item));
                        return;
                    }
                    ((RecordingActivity) getBaseActivity()).setPlayUrl(progress.filePath);
                }
                //开始录制
                if (mRecorder != null && new File(Environment.getExternalStorageDirectory(), "test.mp3").exists()) {
                    new File(Environment.getExternalStorageDirectory(), "test.mp3").delete();
                }
                mRecorder = new MP3Recorder(new File(Environment.getExternalStorageDirectory(), "test.mp3"));
                // If start throws IOException, the state and views below are left unchanged.
                mRecorder.start();
                isRecording = RECORDING_ING;
                recordingTime.setVisibility(View.VISIBLE);
                sendCodeTime();
                recordingStatus(isRecording);
            } else if (isRecording == RECORDING_ING) {
                ((RecordingActivity) getBaseActivity()).setPlayUrl("无");
                //结束录制
                mRecorder.stop();
                // Music and the recorder are stopped first, then the state moves to
                // RECORDING_FINISH.
                recordingTime.setVisibility(View.GONE);
                isRecording = RECORDING_FINISH;
                recordingStatus(isRecording);
                // The bar is sized to the take; for example, Duation 12 gives a 12000 ms max with
                // the position at 0.
                setMaxProgress((int) Duation * 1000);
                setSeekProgress(0);
            } else if (isRecording == RECORDING_FINISH || isRecording == RECORDING_PUBLISH) {
                // In states 3 and 4 the button plays the saved file through the activity, but only
                // if it still exists.
                if (getBaseActivity() instanceof RecordingActivity) {
                    File file = new File(Environment.getExternalStorageDirectory(), "test.mp3");
                    if (file.exists()) {
                        ((RecordingActivity) getBaseActivity()).onClickStar(file.getAbsolutePath());
                    }
                }
            }
        } catch (IOException e) {
            // The recorder could not start, so nothing records and the state stays as it was.
            getBaseActivity().showTosast("录音失败");
        }
    }

    @Override
    public void initEmpt() {
    }

    @Override
    protected boolean translucentFull() {
        return false;
    }


}
