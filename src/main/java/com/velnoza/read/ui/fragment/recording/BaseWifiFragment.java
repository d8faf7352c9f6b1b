/*
 * Gives recording and radio playback fragments a shared Wi-Fi gate before playback and a text-size
 * picker. checkNetStatus calls the subclass's playUrl when checkNet allows it; otherwise it shows
 * a dialog whose continue button writes the user's choice into the host activity and then calls
 * playUrl itself. The text-size bottom sheet maps seek bar positions in steps of ten onto levels,
 * hands each level to setTextType and stores it through InforConfig, and onResume reapplies the
 * stored level. The dialog and the sheet are each built on first use and then reused. Subclasses
 * assign present, and onDestroy releases it.
 */
package com.velnoza.read.ui.fragment.recording;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.velnoza.read.R;
import com.velnoza.read.config.InforConfig;
import com.velnoza.read.ui.ABase.BaseFragment;
import com.velnoza.read.ui.ABase.BasePresenter;
import com.velnoza.read.ui.activity.RadioStationActivity;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.utils.NetStatusUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * T is the presenter type held in present; a subclass creates it, and this class only releases it.
 */
public abstract class BaseWifiFragment<T extends BasePresenter> extends BaseFragment {
    /**
     * Built lazily by initWifiStatus and reused, so its click listeners are wired only once.
     */
    private QMUIDialog qmuiDialog;//WIFI提示
    /**
     * The sheet and seekBar are created together in initTextSizeList; seekBar stays null until the
     * sheet is first opened.
     */
    private QMUIBottomSheet qmuiBottomSheet;//字体大小
    private SeekBar seekBar;
    public boolean isWeb = false;
    public int index = 1;
    public T present;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // present stays null until a subclass sets it, so the release is skipped for a fragment
        // that never built one.
        if (present != null) {
            present.release();
        }
    }

    public void checkNetStatus() {
        // On false the dialog asks first, and its continue button calls playUrl itself, so
        // playback can still start from this path.
        if (checkNet()) {
            playUrl();
        } else {
            initWifiStatus();
        }
    }

    /**
     * Returns true on Wi-Fi. Off Wi-Fi, it returns true only for a RadioStationActivity or
     * RecordingActivity host that reports isNetWifi, or whose isNetWifiPlay is false. Any other host
     * gets false.
     */
    public boolean checkNet() {
        if (NetStatusUtils.isWifi(getBaseActivity())) {
            return true;
        }
        if (getBaseActivity() instanceof RadioStationActivity) {
            if (((RadioStationActivity) getBaseActivity()).isNetWifi()) {
                return true;
            }
            return !((RadioStationActivity) getBaseActivity()).isNetWifiPlay();
        } else if (getBaseActivity() instanceof RecordingActivity) {

            if (((RecordingActivity) getBaseActivity()).isNetWifi()) {
                return true;
            }
            if (!((RecordingActivity) getBaseActivity()).isNetWifiPlay()) {
                return true;
            }
        }
        return false;
    }

    protected abstract void playUrl();

    protected abstract void initWeb();

    /**
     * 设置字体档位
     */
    protected abstract void setTextType(int textType);

    public void initWifiStatus() {
        // Building only on the first call keeps one dialog and one set of listeners across
        // repeated prompts.
        if (qmuiDialog == null) {
            qmuiDialog = new QMUIDialog.CustomDialogBuilder(getBaseActivity())
                    .setLayout(R.layout.item_dialog_wifi)
                    .create();
            CheckBox checkBox = (CheckBox) qmuiDialog.findViewById(R.id.adapter_check);
            QMUIAlphaTextView cancelButton = (QMUIAlphaTextView) qmuiDialog.findViewById(R.id.pause_play);
            QMUIAlphaTextView continueButton = (QMUIAlphaTextView) qmuiDialog.findViewById(R.id.pause_gono);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qmuiDialog.dismiss();
                }
            });
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qmuiDialog.dismiss();
                    // The checkbox is stored inverted through setNetWifiPlay, and setNetWifi(true)
                    // is stored too; these are the host flags that checkNet reads through
                    // isNetWifiPlay and isNetWifi. Any host that is not a RadioStationActivity is
                    // cast to RecordingActivity.
                    if (getBaseActivity() instanceof RadioStationActivity) {
                        ((RadioStationActivity) getBaseActivity()).setNetWifiPlay(!checkBox.isChecked());
                        ((RadioStationActivity) getBaseActivity()).setNetWifi(true);
                    } else {
                        ((RecordingActivity) getBaseActivity()).setNetWifiPlay(!checkBox.isChecked());
                        ((RecordingActivity) getBaseActivity()).setNetWifi(true);
                    }
                        // Playback starts only after both flags have been written to the host.
                        playUrl();

                }
            });
        }
        qmuiDialog.show();
    }

    public void initTextSizeList() {
        if (qmuiBottomSheet == null) {
            qmuiBottomSheet = new QMUIBottomSheet(getBaseActivity());
            qmuiBottomSheet.setContentView(R.layout.item_bottom_textsize);
            seekBar = (SeekBar) qmuiBottomSheet.findViewById(R.id.bottom_seek_progress);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // 吸附到最近的整十档位
                    int pro = 0;
                    // Rounds to the nearest multiple of ten, and a remainder of exactly 5 rounds
                    // down: 27 becomes 30 (level 3), 25 becomes 20 (level 2), 4 becomes 0.
                    if (seekBar.getProgress() % 10 > 5) {
                        pro = (seekBar.getProgress() / 10) * 10 + 10;
                    } else {
                        pro = (seekBar.getProgress() / 10) * 10;
                    }
                    seekBar.setProgress(pro);
                    // The level that is applied and the level that is stored are both the snapped
                    // position divided by ten.
                    setTextType(pro / 10);
                    InforConfig.setTextSize(getBaseActivity(), pro / 10);
                }
            });
            qmuiBottomSheet.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (qmuiBottomSheet.isShowing()) {
                        qmuiBottomSheet.dismiss();
                    }
                    // Applies and stores the bar's current level, which onStopTrackingTouch has
                    // already snapped after a drag.
                    setTextType(seekBar.getProgress() / 10);
                    InforConfig.setTextSize(getBaseActivity(), seekBar.getProgress() / 10);
                }
            });
            // The four preset buttons jump straight to positions 0, 10, 20 and 30, which are
            // levels 0 to 3.
            qmuiBottomSheet.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekBar.setProgress(0);
                    setTextType(seekBar.getProgress() / 10);
                    InforConfig.setTextSize(getBaseActivity(), seekBar.getProgress() / 10);
                }
            });
            qmuiBottomSheet.findViewById(R.id.text2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekBar.setProgress(10);
                    setTextType(seekBar.getProgress() / 10);
                    InforConfig.setTextSize(getBaseActivity(), seekBar.getProgress() / 10);
                }
            });
            qmuiBottomSheet.findViewById(R.id.text3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekBar.setProgress(20);
                    setTextType(seekBar.getProgress() / 10);
                    InforConfig.setTextSize(getBaseActivity(), seekBar.getProgress() / 10);
                }
            });
            qmuiBottomSheet.findViewById(R.id.text4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekBar.setProgress(30);
                    setTextType(seekBar.getProgress() / 10);
                    InforConfig.setTextSize(getBaseActivity(), seekBar.getProgress() / 10);
                }
            });
        }
        // Runs on every showing, not only the first, so the bar starts at the stored level; level
        // 2, for example, places it at 20.
        seekBar.setProgress(InforConfig.getTextSize(getBaseActivity()) * 10);
        qmuiBottomSheet.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the stored level on each resume, so the text size holds without the sheet being
        // opened.
        setTextType(InforConfig.getTextSize(getBaseActivity()));
    }

}
