/*
 * Shows one recorded reading: its text scrolls in a list while the hosting RecordingActivity plays
 * the audio, with controls to like, share, resize the text, seek and start a new recording.
 * newInstenceFragment stores the recording id in the arguments. initPresenter reads it back and,
 * when it is nonzero, initWeb asks the PlayPresent to count a play and load the recording. The
 * presenter answers through the IPlayView callbacks: recordingModule fills the screen and keeps
 * the loaded module that the click handlers read, and setApiResponse applies like results.
 * Playback lives in the activity, which pushes millisecond positions in here while this fragment
 * sends seeks and pauses back to it.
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

import java.util.ArrayList;
import java.util.List;

public class PlayingFragment extends BaseWifiFragment<PlayPresent> implements IPlayView {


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
    @BindView(R.id.share_lin)
    QMUIAlphaImageButton shareLin;
    @BindView(R.id.like_lin)
    QMUIAlphaImageButton likeLin;
    @BindView(R.id.text_size)
    QMUIAlphaImageButton textSize;

    /**
     * This adapter is created in initView. setTextType uses it, so changing the text type needs
     * initView to have run first.
     */
    private StringAdapter stringAdapter;

    /**
     * Stays null until the presenter delivers a recording. The click handlers check it before they
     * use it.
     */
    private RecordingModule recordingModule;

    private int id;

    public static PlayingFragment newInstenceFragment(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        PlayingFragment fragment = new PlayingFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_playing;
    }

    @Override
    protected boolean translucentFull() {
        return true;
    }

    @Override
    protected void initWeb() {
        //记录播放量
        present.addPlayCount(getBaseActivity().getLocalUserId(), id);
        // This call loads the recording, and the result comes back through recordingModule. Both
        // calls send the local user id, which is 0 when nobody is logged in.
        present.getTapeById(id, getBaseActivity().getLocalUserId());
    }

    @Override
    protected void initPresenter() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().onBackPressed();
            }
        });

        present = new PlayPresent(getBaseActivity(), this);
        present.init();
        id = getArguments() != null ? getArguments().getInt("id", 0) : 0;


        // Without an id, no request is sent and the screen stays without content.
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
    public void initNetDate(String msg) {
        getBaseActivity().showTosast(msg);//设置提示信息
    }

    @Override
    public void initErrorDate(String msg) {
        // A load error shows its message if there is one, then leaves the screen, since there is
        // nothing to display.
        if (!TextUtils.isEmpty(msg)) {
            getBaseActivity().showTosast(msg);//设置提示信息
        }
        getBaseActivity().onBackPressed();
    }


    @Override
    public void initView() {

        readContent.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        stringAdapter = new StringAdapter(readContent);
        readContent.setAdapter(stringAdapter);
    }

    @Override
    public void initClick() {

        recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getBaseActivity() instanceof RecordingActivity) {
                    ((RecordingActivity) getBaseActivity()).pauseMedia();
                }

                // A local user id of 0 means nobody is logged in, so the login screen opens
                // instead. Playback has already been paused just above.
                if (getBaseActivity().getLocalUserId() == 0) {
                    startFragment(new LoginFragment());
                    return;
                }

                // A recording loaded without its text (net_check) has nothing to record.
                if (recordingModule != null && recordingModule.getMedia() != null) {
                    startFragment(RecordingFragment.newInstenceFragment(recordingModule.getMedia().getId(), recordingModule.getMedType(), 0));

                }

            }
        });

        shareLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSimpleBottomSheetList();
            }
        });

        likeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (getBaseActivity().getLocalUserId() == 0) {
                    startFragment(new LoginFragment());
                    return;
                }

                // the recording may not be loaded yet
                if (recordingModule == null) {
                    return;
                }

                // The module's like flag picks the call: a liked recording is unliked, otherwise
                // it is liked. The result arrives in setApiResponse, which updates the flag.
                if (recordingModule.isIsLike()) {
                    present.unlike(id, getBaseActivity().getLocalUserId());
                } else {
                    present.lick(id, getBaseActivity().getLocalUserId());
                }


            }
        });

        textSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTextSizeList();
            }
        });
        startRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getBaseActivity() instanceof RecordingActivity) {

                    if (recordingModule != null) {
                        // This only acts inside RecordingActivity with a loaded recording. It runs
                        // the base class's network check, the same step recordingModule takes
                        // after loading.
                        checkNetStatus();
                    }

                }
            }
        });
        bottomSeekProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The bar counts whole seconds while the activity seeks in milliseconds, so a
                // thumb released at 62 seeks to 62000. Seeking happens only on release, not while
                // dragging.
                if (getBaseActivity() instanceof RecordingActivity) {
                    ((RecordingActivity) getBaseActivity()).mediaSeekProgress(seekBar.getProgress() * 1000);
                }

            }
        });

    }

    @Override
    public void initEmpt() {

    }

    @Override
    protected void setTextType(int textType) {
        stringAdapter.setTextType(textType);
    }

    private void showSimpleBottomSheetList() {


        // The two share targets are told apart by tag, not by position. Both pass the same share
        // info, one to share and the other to sharepyq on the activity. Nothing is shared if the
        // recording has not loaded.
        new QMUIBottomSheet.BottomListSheetBuilder(getActivity())
                .addItem(R.mipmap.icon_sharefriend, getStringRes(R.string.share_friend), "sharefriend")
                .addItem(R.mipmap.icon_friend, getStringRes(R.string.friend), "friend")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();

                        if (recordingModule != null) {

                            if (tag.equals("sharefriend")) {//好友分享
                                ((RecordingActivity) getBaseActivity()).share(recordingModule.getWxShareInfo());
                            } else if (tag.equals("friend")) {//朋友圈分享
                                Log.i("ezy", "onClick: dddd");

                                ((RecordingActivity) getBaseActivity()).sharepyq(recordingModule.getWxShareInfo());
                            }

                        }


                    }
                })
                .build()
                .show();
    }

    @Override
    public void setApiResponse(ApiResponse apiResponse) {

        // On failure, only a non-empty message is shown. Successful payloads other than a Boolean
        // are ignored here.
        if (apiResponse.getSuccess()) {

            if (apiResponse.getData() instanceof Boolean) {//点赞或者取消点赞成功


                if (apiResponse.getData() instanceof Boolean) {//点赞或者取消点赞成功
                    // The Boolean is the new like state: true after liking, false after unliking.
                    // It is stored locally with the recording id, drawn on the button and copied
                    // into the module, so the next tap sends the opposite call.
                    LoveCollectUtils.writeLove(getBaseActivity(), new LIkeCollectMode((Boolean) apiResponse.getData(), id));
                }

                if ((boolean) apiResponse.getData()) {
                    likeLin.setImageResource(R.mipmap.icon_like_selection);
                } else {
                    likeLin.setImageResource(R.mipmap.icon_like);
                }

                recordingModule.setIsLike((boolean) apiResponse.getData());

            }


        } else {
            if (!TextUtils.isEmpty(apiResponse.getMessage())) {
                getBaseActivity().showTosast(apiResponse.getMessage());//设置提示信息
            }
        }
    }

    @Override
    public void recordingModule(RecordingModule recordingModule) {


        // The module is stored before any check, so one without text is still kept. Handlers that
        // need its media check for that themselves.
        this.recordingModule = recordingModule;

        if (recordingModule != null) {
            if (!(recordingModule.getMedia() == null || recordingModule.getMedia().getConList() == null)) {

                title.setText(recordingModule.getMedia().getTitle());

                // The author row is hidden when the author is empty or is exactly one space. Any
                // other value is put into the recording_auhor format.
                if (TextUtils.isEmpty(recordingModule.getMedia().getAuthor())) {
                    authorLin.setVisibility(View.GONE);
                } else {
                    if (recordingModule.getMedia().getAuthor().equals(" ")) {
                        authorLin.setVisibility(View.GONE);
                    } else {
                        authorLin.setVisibility(View.VISIBLE);
                        author.setText(String.format(getStringRes(R.string.recording_auhor), recordingModule.getMedia().getAuthor()));

                    }
                }

                // Five blank rows pad the text on each side. A text of 3 lines becomes 13 items,
                // with the real lines at positions 5 to 7.
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    strings.add("");
                }

                strings.addAll(recordingModule.getMedia().getConList());

                for (int i = 0; i < 5; i++) {
                    strings.add("");
                }

                stringAdapter.setData(strings);
                readContent.scrollToPosition(0);

                if (recordingModule.isIsLike()) {
                    likeLin.setImageResource(R.mipmap.icon_like_selection);
                } else {
                    likeLin.setImageResource(R.mipmap.icon_like);
                }

                // This check runs only after the screen is filled.
                checkNetStatus();

                // The cover becomes the activity background only when the recording has a member.
                // onResume repeats this step.
                if (recordingModule.getMember() != null) {
                    ((RecordingActivity) getBaseActivity()).setBackgroudImg(recordingModule.getCoverImg());
                }


            } else {
                initNetDate(getString(R.string.net_check));
            }
        } else {
            initNetDate(getString(R.string.net_check));
        }

    }

    @Override
    public void setPublishResponse(ApiResponse apiResponse) {

    }

    public void isPlaying(boolean flag) {
        if (flag) {
            // true means audio is playing, so the suspend image shows; false shows the start
            // image.
            startRecording.setImageResource(R.mipmap.recording_suspend);
        } else {
            startRecording.setImageResource(R.mipmap.recording_start);
        }
    }


    //设置进度条
    public void setSeekProgress(int process) {
        Log.i("httpname", "setSeekProgress: " + process);
        // Takes a position in milliseconds. For 62300, the bar moves to 62 (integer division drops
        // the 300 ms) and the start label shows the formatted full value.
        bottomSeekProgress.setProgress(process / 1000);
        startTime.setText(StringUtils.stringForTime(process));


    }

    //设置最大的播放进度
    public void setMaxProgress(int max) {

        // The seek row appears once a duration is known. A max of 185500 gives a bar of 185 steps
        // and an end label built from the full value.
        seekLin.setVisibility(View.VISIBLE);

        bottomSeekProgress.setMax(max / 1000);
        endTime.setText(StringUtils.stringForTime(max));
    }


    @Override
    public void onPause() {
        // Playback pauses whenever this fragment is paused, including when another screen opens
        // over it.
        if (getBaseActivity() instanceof RecordingActivity) {
            ((RecordingActivity) getBaseActivity()).pauseMedia();
        }
        super.onPause();
    }

    @Override
    protected void playUrl() {

        // An empty file path means there is nothing to play, so a message is shown and the screen
        // closes. Otherwise the activity starts playing that path.
        if (!TextUtils.isEmpty(recordingModule.getFilePath())) {
            ((RecordingActivity) getBaseActivity()).onClickStar(recordingModule.getFilePath());
        } else { //没有播放资源
            getBaseActivity().showTosast(getStringRes(R.string.no_resouce));
            getBaseActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Sets the cover background again each time the fragment resumes, under the same member
        // condition as recordingModule.
        if (recordingModule != null) {
            if (recordingModule.getMember() != null) {
                ((RecordingActivity) getBaseActivity()).setBackgroudImg(recordingModule.getCoverImg());
            }

        }

    }
}
