/*
 * Shows and hides a loading tip dialog in response to Handler messages, so callers can post a code
 * from any thread and have the dialog handled on this handler's looper. Each show code builds a
 * fresh dialog with its own wording, and the dismiss code closes the dialog held in tipDialog.
 */
package com.velnoza.read.net.subscriber;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int SHOW_PROGRESS_LOGIN = 2;
    public static final int DISMISS_PROGRESS_DIALOG = 3;
    public static final int SHOW_PROGRESS_REGIST = 4;
    public static final int SHOW_PROGRESS_UPLOAD = 5;
    public static final int SHOW_PROGRESS_COVER = 6;

    public static final int SHOW_PROGRESS_RECORDING = 7;


    private Context context;

    public ProgressDialogHandler(Context context) {
        this.context = context;
    }

    /**
     * Holds the most recently created dialog; a later show replaces this reference, and dismiss
     * acts only on the dialog held here.
     */
    QMUITipDialog tipDialog;

    private void initProgressDialog() {
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();

        tipDialog.show();
    }

    /**
     * Same as the no-argument version, but the caller supplies the wording instead of the default
     * loading text.
     */
    private void initProgressDialog(String title) {
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(title)
                .create();
        tipDialog.show();
    }

    private void dismissProgressDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A code with no case, such as any value outside 1 to 7, is ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            case SHOW_PROGRESS_LOGIN:
                initProgressDialog("正在登陆");
                break;
            case SHOW_PROGRESS_REGIST:
                initProgressDialog("正在注册");
                break;
            case SHOW_PROGRESS_UPLOAD:
                initProgressDialog("正在上传");
                break;
            case SHOW_PROGRESS_COVER:
                initProgressDialog("上传图片");
                break;
            case SHOW_PROGRESS_RECORDING:
                initProgressDialog("上传录音");
                break;
        }
    }
}
