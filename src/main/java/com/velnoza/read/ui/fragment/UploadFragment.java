/*
 * Form that submits a title, author and content as an UploadModel through UploadPresent. Each of
 * the three text watchers re-checks all three fields after every edit and calls setOnClickPhone,
 * so the upload button is enabled and yellow only while no field is empty. The click handler
 * checks the fields again in the order title, author, content and shows a tip for the first empty
 * one. Otherwise it calls present.save with the local user id. The response handler clears the
 * form on success and opens RecordingActivity with the numeric data value.
 */
package com.velnoza.read.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.velnoza.read.R;
import com.velnoza.read.module.UploadModel;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.IUploadView;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.present.UploadPresent;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

public class UploadFragment extends BaseNetFragment<UploadPresent> implements IUploadView {
    @BindView(R.id.upload_title_input)
    EditText uploadTitleInput;
    @BindView(R.id.upload_author_input)
    EditText uploadAuthorInput;
    @BindView(R.id.upload_content_input)
    EditText uploadContentInput;
    @BindView(R.id.upload)
    QMUIRoundButton upload;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_upload;
    }

    @Override
    protected void initPresenter() {
        present = new UploadPresent(getBaseActivity(), this);
        present.init();
    }

    @Override
    protected void initWeb() {

    }

    @Override
    public void initNetError() {
        getBaseActivity().showTip(getStringRes(R.string.net_error_news));
    }

    @Override
    public void initNetDate(String tip) {
        getBaseActivity().showTip(tip);
    }

    /**
     * The back arrow delegates to the activity's onBackPressed. The divider under the top bar is
     * switched off.
     */
    @Override
    public void initView() {
        topbar.addLeftImageButton(R.mipmap.icon_return11, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().onBackPressed();
            }
        });
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getStringRes(R.string.upload_classics));

        uploadAuthorInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Worked example: title "A", author "", content "B" makes the condition true, so
                // the button turns grey and disabled. Filling in the author flips it to yellow and
                // enabled.
                if (TextUtils.isEmpty(uploadTitleInput.getText().toString()) || TextUtils.isEmpty(uploadAuthorInput.getText().toString()) || TextUtils.isEmpty(uploadContentInput.getText().toString())) {
                    setOnClickPhone(false);
                } else {
                    setOnClickPhone(true);
                }
            }
        });
        uploadTitleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This is the same test as the author watcher. Whichever field changes last
                // decides the button state from all three, so the order of edits does not matter.
                if (TextUtils.isEmpty(uploadTitleInput.getText().toString()) || TextUtils.isEmpty(uploadAuthorInput.getText().toString()) || TextUtils.isEmpty(uploadContentInput.getText().toString())) {
                    setOnClickPhone(false);
                } else {
                    setOnClickPhone(true);
                }
            }
        });
        uploadContentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(uploadTitleInput.getText().toString()) || TextUtils.isEmpty(uploadAuthorInput.getText().toString()) || TextUtils.isEmpty(uploadContentInput.getText().toString())) {
                    setOnClickPhone(false);
                } else {
                    setOnClickPhone(true);
                }
            }
        });
    }

    @Override
    public void initEmpt() {

    }

    @Override
    public void initClick() {
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These checks repeat the watchers' rule as a second guard. TextUtils.isEmpty only
                // tests for length 0, so a field holding only spaces passes both.
                if (TextUtils.isEmpty(uploadTitleInput.getText().toString())) {
                    getBaseActivity().showTip(getStringRes(R.string.upload_title_input));
                    return;
                }
                if (TextUtils.isEmpty(uploadAuthorInput.getText().toString())) {
                    getBaseActivity().showTip(getStringRes(R.string.upload_author_input));
                    return;
                }
                if (TextUtils.isEmpty(uploadContentInput.getText().toString())) {
                    getBaseActivity().showTip(getStringRes(R.string.upload_content_input));
                    return;
                }
                // The constructor arguments run in the order user id, title, author, content. The
                // user id comes from the hosting activity.
                UploadModel uploadModel = new UploadModel(getBaseActivity().getLocalUserId(),
                        uploadTitleInput.getText().toString(),
                        uploadAuthorInput.getText().toString(),
                        uploadContentInput.getText().toString());
                present.save(uploadModel);
            }
        });
    }

    /**
     * The button is restyled only when its enabled state actually changes, so the per-keystroke
     * watcher calls are cheap. The cast requires the button's background to be a
     * QMUIRoundButtonDrawable.
     */
    public void setOnClickPhone(boolean b) {
        if (upload.isEnabled() != b) {
            if (!b)
                ((QMUIRoundButtonDrawable) upload.getBackground()).setBgData(getBaseActivity().getResources().getColorStateList(R.color.s_btn_color_gray));
            else
                ((QMUIRoundButtonDrawable) upload.getBackground()).setBgData(getBaseActivity().getResources().getColorStateList(R.color.s_btn_color_yellow));
            upload.setEnabled(b);
        }
    }

    /**
     * A null response is ignored.
     */
    @Override
    public void chece(ApiResponse apiResponse) {
        if (apiResponse != null) {
            if (apiResponse.getSuccess()) {
                // Clearing the fields fires the text watchers, which disable the upload button
                // again.
                uploadContentInput.setText("");
                uploadAuthorInput.setText("");
                uploadTitleInput.setText("");
                // A number can arrive as a Double, as Gson produces for untyped numbers, or as an
                // Integer. For example, 42.0 becomes 42 through intValue, which truncates any
                // fraction. Data of any other type skips navigation, even though the form has
                // already been cleared.
                if (apiResponse.getData() instanceof Double) {
                    Double data = (Double) apiResponse.getData();
                    RecordingActivity.startIntent(getBaseActivity(), RecordingActivity.RECODING, data.intValue(), 2,0);
                } else if (apiResponse.getData() instanceof Integer) {

                    int data = (int) apiResponse.getData();
                    RecordingActivity.startIntent(getBaseActivity(), RecordingActivity.RECODING, data, 2,0);
                }
            } else {
                // On failure, a toast appears only when the server message has text.
                if (!TextUtils.isEmpty(apiResponse.getMessage())) {
                    getBaseActivity().showTosast(apiResponse.getMessage());
                }
            }
        }

    }

    /**
     * Hides the soft keyboard, using the content input as the anchor view, whenever the fragment
     * pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        QMUIKeyboardHelper.hideKeyboard(uploadContentInput);
    }
}
