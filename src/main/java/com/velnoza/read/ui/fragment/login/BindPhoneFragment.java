/*
 * Collects a phone number, verification code and password to bind to the WeixinUserModel passed in
 * the fragment arguments, then hands them to LoginPresent. Text watchers keep the submit button
 * enabled only while all three fields are filled. The phone watcher also gates the code-request
 * button. Requesting a code starts an RxJava countdown, and its Disposable is shared by
 * sendCodeTime, the countdown callbacks and onDestroy. While the countdown runs, the phone field
 * is locked and the code button is grey. initUserBean stores the received user and then leaves the
 * screen.
 */
package com.velnoza.read.ui.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velnoza.read.R;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.module.WeixinUserModel;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.ILoginView;
import com.velnoza.read.ui.present.LoginPresent;
import com.velnoza.read.utils.AccountUtils;
import com.velnoza.read.utils.CheckUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class BindPhoneFragment extends BaseNetFragment<LoginPresent> implements ILoginView {
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.phone_yz_tip)
    TextView phoneYzTip;
    @BindView(R.id.phone_yz)
    EditText phoneYz;
    @BindView(R.id.phone_yz_time)
    QMUIRoundButton phoneYzTime;
    @BindView(R.id.phont_86)
    TextView phont86;
    @BindView(R.id.phone_pass_tip)
    TextView phonePassTip;
    @BindView(R.id.phone_pass)
    EditText phonePass;
    @BindView(R.id.register)
    QMUIRoundButton register;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Holds the subscription of the running countdown, and stays null until the first code
     * request.
     */
    private Disposable disposable;
    /**
     * Read from the "user" argument in initView and handed unchanged to bind_WeiXin on submit.
     */
    private WeixinUserModel weixinUserModel;

    /**
     * Stores the model as a Serializable under "user", the key initView reads back. Without it,
     * initView returns early.
     */
    public static BindPhoneFragment newInstenceFragment(WeixinUserModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", model);
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        bindPhoneFragment.setArguments(bundle);
        return bindPhoneFragment;
    }

    /**
     * Countdown length in one-second ticks. take(Count + 1) gives 61 emissions, so both 60 and 0
     * are shown.
     */
    public final int Count = 60;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bindphone;
    }

    @Override
    protected void initPresenter() {
        present = new LoginPresent(getBaseActivity(), this);
        present.init();
    }

    @Override
    protected void initWeb() {

    }

    @Override
    public void initNetError() {
        getBaseActivity().showTosast(getStringRes(R.string.net_error_news));
    }

    @Override
    public void initNetDate(String tip) {
        getBaseActivity().showTosast(tip);
    }

    /**
     * When the argument is missing, this returns before the back button, the text watchers or any
     * button restyling are set up.
     */
    @Override
    public void initView() {
        weixinUserModel = getArguments() == null ? null : (WeixinUserModel) getArguments().getSerializable("user");
        if (weixinUserModel == null) {
            return;
        }
        topbar.addLeftImageButton(R.mipmap.icon_return11, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().onBackPressed();
            }
        });
        topbar.setBackgroundDividerEnabled(false);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only this watcher drives the code button, which needs just a phone number.
                // Register also needs the code and the password. For example, phone "138" with an
                // empty code turns the code button on and leaves register off.
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    setOnClickYz(false);
                    setOnClickRegister(false);
                } else {
                    setOnClickYz(true);
                    if (TextUtils.isEmpty(phoneYz.getText().toString())) {
                        setOnClickRegister(false);
                    } else {
                        if (TextUtils.isEmpty(phonePass.getText().toString())) {
                            setOnClickRegister(false);
                        } else {
                            setOnClickRegister(true);
                        }
                    }
                }
            }
        });

        phonePass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Applies the same three-field rule as the phone watcher but leaves the code
                // button alone. Whichever field changes last decides register's state.
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    setOnClickRegister(false);
                } else {
                    if (TextUtils.isEmpty(phoneYz.getText().toString())) {
                        setOnClickRegister(false);

                    } else {
                        if (TextUtils.isEmpty(phonePass.getText().toString())) {
                            setOnClickRegister(false);
                        } else {
                            setOnClickRegister(true);
                        }
                    }
                }
            }
        });
        phoneYz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    setOnClickRegister(false);
                } else {
                    if (TextUtils.isEmpty(phoneYz.getText().toString())) {
                        setOnClickRegister(false);

                    } else {
                        if (TextUtils.isEmpty(phonePass.getText().toString())) {
                            setOnClickRegister(false);
                        } else {
                            setOnClickRegister(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initEmpt() {

    }

    @Override
    public void initClick() {
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An enabled button only proves the fields are non-empty. The phone format is
                // checked here, and the code and password are checked again with
                // CheckUtil.isEmpty.
                if (!CheckUtil.isMobileNO(phoneEdit.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.phone_error_tip));
                    return;
                }
                if (CheckUtil.isEmpty(phoneYz.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.phone_yz));
                    return;
                }
                if (CheckUtil.isEmpty(phonePass.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.pd_set));
                    return;
                }
                // Passes the account model and the three raw strings. This handler does not wait
                // for any result.
                present.bind_WeiXin(weixinUserModel,
                        phoneEdit.getText().toString(),
                        phoneYz.getText().toString(),
                        phonePass.getText().toString());

            }
        });
        phoneYzTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckUtil.isMobileNO(phoneEdit.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.phone_error_tip));
                    return;
                }
                // The countdown starts right after sendCode is called, without waiting for the
                // request's outcome.
                present.sendCode(phoneEdit.getText().toString());
                sendCodeTime();
            }
        });
    }

    /**
     * Disposes any countdown still running, so a restart replaces it rather than having two timers
     * write the same label.
     */
    public void sendCodeTime() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // counts down from Count to 0, one tick per second
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(Count + 1)
                .map(new Function<Long, Long>() {

                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // aLong runs 0, 1, … 60, so the values emitted are 60, 59, … 0. The first
                        // arrives at once because the initial delay is 0.
                        return Count - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // Runs before the first tick. It keeps the Disposable for cancelling and locks
                    // the phone field so the number cannot change mid-countdown. It also greys the
                    // code button through the no-argument setOnClickYz.
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        phoneEdit.setEnabled(false);
                        setOnClickYz();
                    }

                    // Runs on the main thread because of observeOn. interval emits on RxJava's
                    // computation scheduler, and setText must run on the UI thread.
                    @Override
                    public void onNext(Long aLong) {
                        phoneYzTime.setText("剩余" + aLong + "秒");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    // Runs after the 0 tick. It unlocks the phone field and restores the label. If
                    // the phone field is empty, setOnClickYz(false) finds the button already
                    // disabled and leaves the grey countdown style in place.
                    @Override
                    public void onComplete() {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        phoneEdit.setEnabled(true);
                        phoneYzTime.setText(R.string.phone_yz_time);
                        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                            setOnClickYz(false);
                        } else {
                            setOnClickYz(true);
                        }
                    }
                });
    }

    /**
     * Stops the countdown so its callbacks no longer touch this fragment's views after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Restyles only on a real state change, so the watcher's per-keystroke calls do nothing when
     * the state is unchanged. Disabled uses a light-yellow stroke and text, enabled a yellow one.
     * The cast needs a QMUIRoundButtonDrawable background.
     */
    public void setOnClickYz(boolean b) {
        if (phoneYzTime.isEnabled() != b) {
            if (!b) {
                ((QMUIRoundButtonDrawable) phoneYzTime.getBackground()).setStrokeData(1, getContext().getResources().getColorStateList(R.color.app_standard_yellow_light));
                phoneYzTime.setTextColor(getBaseActivity().getResources().getColor(R.color.app_standard_yellow_light));
            } else {
                ((QMUIRoundButtonDrawable) phoneYzTime.getBackground()).setStrokeData(1, getContext().getResources().getColorStateList(R.color.s_btn_color_yellow));
                phoneYzTime.setTextColor(getBaseActivity().getResources().getColor(R.color.app_standard_yellow));
            }
            phoneYzTime.setEnabled(b);
        }
    }

    /**
     * Unlike the boolean version, this always applies and uses grey. That gives the countdown a
     * look distinct from the light-yellow disabled state.
     */
    public void setOnClickYz() {
        phoneYzTime.setEnabled(false);
        ((QMUIRoundButtonDrawable) phoneYzTime.getBackground()).setStrokeData(1, getContext().getResources().getColorStateList(R.color.app_color_gray));
        phoneYzTime.setTextColor(getBaseActivity().getResources().getColor(R.color.app_color_gray));
    }

    /**
     * Uses the same change guard as setOnClickYz(boolean), but swaps the background fill between
     * grey and yellow instead of the stroke.
     */
    public void setOnClickRegister(boolean b) {
        if (register.isEnabled() != b) {
            if (!b)
                ((QMUIRoundButtonDrawable) register.getBackground()).setBgData(getBaseActivity().getResources().getColorStateList(R.color.s_btn_color_gray));
            else
                ((QMUIRoundButtonDrawable) register.getBackground()).setBgData(getBaseActivity().getResources().getColorStateList(R.color.s_btn_color_yellow));
            register.setEnabled(b);
        }
    }

    /**
     * Expects a non-null response, and shows its message as a toast only when it has text.
     */
    @Override
    public void initApiResponse(ApiResponse apiResponse) {
        if (!TextUtils.isEmpty(apiResponse.getMessage())) {
            getBaseActivity().showTosast(apiResponse.getMessage());
        }

    }

    /**
     * Saves the user through AccountUtils before leaving with onBackPressed, so the stored login
     * is already written when this screen closes.
     */
    @Override
    public void initUserBean(UserBean userBean) {
        AccountUtils.writeLoginMember(getBaseActivity(), userBean);
        getBaseActivity().onBackPressed();
    }

    @Override
    public void initAgree(ApiResponse apiResponse) {

    }
}
