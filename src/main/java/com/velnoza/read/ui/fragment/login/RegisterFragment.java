/*
 * Drives a phone-number registration screen where three fields (phone, verification code,
 * password) gate two buttons: a send-code button that starts a 60-second countdown, and a register
 * button that hands the fields to LoginPresent. Text watchers recompute both buttons' states on
 * edits. While a countdown runs, the countingDown flag and the Rx subscription held in disposable
 * keep the send-code button gray and the phone field locked. LoginPresent answers through the
 * ILoginView callbacks: messages become toasts, a returned UserBean is saved through AccountUtils
 * before leaving the screen, and agreement pages open in WebViewFragment.
 */
package com.velnoza.read.ui.fragment.login;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnoza.read.R;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.ILoginView;
import com.velnoza.read.ui.fragment.webview.WebViewFragment;
import com.velnoza.read.ui.present.LoginPresent;
import com.velnoza.read.utils.AccountUtils;
import com.velnoza.read.utils.CheckUtil;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RegisterFragment extends BaseNetFragment<LoginPresent> implements ILoginView {
    /**
     * Subscription of the running countdown, captured in onSubscribe. sendCodeTime, the
     * countdown's own callbacks and onDestroy dispose it, so a new countdown cancels the old one
     * and none keeps running after destruction.
     */
    private Disposable disposable;
    @BindView(R.id.phont_86)
    TextView phont86;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.phone_yz_tip)
    TextView phoneYzTip;
    @BindView(R.id.phone_yz_time)
    QMUIRoundButton phoneYzTime;
    @BindView(R.id.phone_yz)
    EditText phoneYz;
    @BindView(R.id.phone_pass_tip)
    TextView phonePassTip;
    @BindView(R.id.phone_pass)
    EditText phonePass;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.look_read)
    QMUISpanTouchFixTextView lookRead;
    @BindView(R.id.register)
    QMUIRoundButton register;
    /**
     * Set to true when a countdown starts and back to false by any call to setOnClickYz(boolean).
     * While it is true, the phone watcher skips its update, so edits cannot re-enable the
     * send-code button mid-countdown.
     */
    private boolean countingDown = false;
    /**
     * Countdown length in seconds. sendCodeTime takes Count + 1 ticks, so the label runs from
     * Count down to 0 inclusive.
     */
    public final int Count = 60;
    private QMUIRoundButtonDrawable phoneYzTimeBackground;
    private QMUIRoundButtonDrawable registerBackground;

    @Override
    protected void initPresenter() {
        present = new LoginPresent(getBaseActivity(), this);
        present.init();
    }

    @Override
    public void initNetDate(String msg) {
        getBaseActivity().showTosast(msg);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        // These four colors must be set before generateSp runs at the end of initView, because
        // each span receives these ints when it is constructed. With white as both background
        // colors, only the text color changes on press.
        highlightTextNormalColor = ContextCompat.getColor(getContext(), R.color.app_standard_yellow);

        highlightTextPressedColor = ContextCompat.getColor(getContext(), R.color.app_standard_yellow_disabled);

        highlightBgNormalColor = ContextCompat.getColor(getContext(),R.color.wihte);

        highlightBgPressedColor = ContextCompat.getColor(getContext(),R.color.wihte);

        topbar.addLeftImageButton(R.mipmap.icon_return11, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().onBackPressed();
            }
        });
        topbar.setBackgroundDividerEnabled(false);
        // The inflated right-hand view gets the login label, and tapping it switches to
        // LoginFragment through startFragmentAndDestroyCurrent.
        View rightView = getLayoutInflater().inflate(R.layout.item_right_view, null);

        topbar.addRightView(rightView, R.id.qmui_topbar_right_share, new RelativeLayout.LayoutParams(

                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT

        ));

        TextView rightText = (TextView) rightView.findViewById(R.id.right);
        rightText.setText(getStringRes(R.string.login));
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragmentAndDestroyCurrent(new LoginFragment());
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // During a countdown the watcher returns before touching either button, leaving
                // the gray countdown styling in place.
                if (countingDown) {
                    return;
                }
                // The send-code button follows whether the phone is non-empty. Register needs all
                // three fields non-empty: with phone and code filled but the password empty, it
                // stays disabled.
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    setOnClickYz(false);
                    setOnClickRegister(false);
                } else {
                    setOnClickYz(true);
                    if (TextUtils.isEmpty(phoneYz.getText().toString())) {
                        setOnClickRegister(false);
                    } else{
                        if (TextUtils.isEmpty(phonePass.getText().toString())) {
                            setOnClickRegister(false);
                        }else{
                            setOnClickRegister(true);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phonePass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same all-three-non-empty rule as the phone watcher, but it runs after the edit
                // and regardless of countingDown.
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    setOnClickRegister(false);
                }else{
                    if (TextUtils.isEmpty(phoneYz.getText().toString())) {
                        setOnClickRegister(false);
                    } else{
                        if (TextUtils.isEmpty(phonePass.getText().toString())) {
                            setOnClickRegister(false);
                        }else{
                            setOnClickRegister(true);
                        }
                    }
                }
            }
        });
        phoneYz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule again, so editing any of the three fields can enable or disable
                // register.
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    setOnClickRegister(false);
                }else{
                    if (TextUtils.isEmpty(phoneYz.getText().toString())) {
                        setOnClickRegister(false);
                    } else{
                        if (TextUtils.isEmpty(phonePass.getText().toString())) {
                            setOnClickRegister(false);
                        }else{
                            setOnClickRegister(true);
                        }
                    }
                }
            }
        });
        lookRead.setMovementMethodDefault();
        lookRead.setText(generateSp(getResources().getString(R.string.user_agree)));
    }

    private   int highlightTextNormalColor;
    private  int highlightTextPressedColor ;
    private  int highlightBgNormalColor ;
    private  int highlightBgPressedColor ;
    /**
     * Finds every occurrence of the four-character agreement marker in text, searching from just
     * past the previous match. Each occurrence gets a touchable span that opens the agreement page
     * on HttpManager's host. Text without the marker comes back with no spans.
     */
    private SpannableString generateSp(String text) {
        SpannableString sp = new SpannableString(text);
        int pos = 0;
        while (true) {
            int index = text.indexOf("用户协议", pos);
            if (index > -1) {
                // Moving pos past each match makes the loop end. For a marker at index 10, the
                // span covers 10 to 14 and the next search starts at 14.
                pos = index + 4;
                sp.setSpan(new QMUITouchableSpan(highlightTextNormalColor, highlightTextPressedColor,
                        highlightBgNormalColor, highlightBgPressedColor) {
                    @Override
                    public void onSpanClick(View widget) {
                        startFragment(WebViewFragment.newInstance(HttpManager.getHost() + "v3/api/Member/Agreement"));
                    }
                }, index, pos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }
        return sp;
    }




    @Override
    public void initClick() {
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in field order and stop at the first failure with its own toast.
                // regist is called only when the phone format, code and password all pass. The
                // button's enabled state only ensures the fields are non-empty, so the format
                // check is still needed here.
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
                present.regist(phoneEdit.getText().toString(),phoneYz.getText().toString(),phonePass.getText().toString());
            }
        });
        //验证码点击
        phoneYzTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtil.isMobileNO(phoneEdit.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.phone_error_tip));
                    return;
                }
                // sendCodeTime is called right after sendCode with no check of the request's
                // outcome.
                present.sendCode(phoneEdit.getText().toString());
                sendCodeTime();
            }
        });
    }

    /**
     * Cancels any countdown still running, then starts a fresh one whose ticks update the button
     * label on the main thread.
     */
    public void sendCodeTime() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // interval emits 0, 1, 2, … starting at once. take(61) stops after 61 values, and the map
        // turns them into 60, 59, …, 0, so the label shows 60 immediately and 0 after 60 seconds,
        // then onComplete fires.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(Count + 1).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return Count - aLong;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs before the first tick. Storing d here lets a later
                        // sendCodeTime or onDestroy cancel this countdown. Disabling the phone
                        // field keeps the number from changing while the code is pending.
                        RegisterFragment.this.disposable = d;
                        phoneEdit.setEnabled(false);
                        setOnClickYz();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        phoneYzTime.setText("剩余" + aLong + "秒");

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the subscription is only disposed, so the phone field and
                        // button are not restored here.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Restores the phone field and label. setOnClickYz(true) finds the button
                        // still disabled, so it restyles it as active, enables it and clears
                        // countingDown.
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops a running countdown from updating views after the fragment is
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Styling changes only when the enabled state actually flips. Calling it again with the same
     * value just clears countingDown.
     */
    public void setOnClickYz(boolean b) {
        countingDown = false;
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
     * Countdown look: disabled and gray. It also sets countingDown so the phone watcher leaves the
     * button alone.
     */
    public void setOnClickYz() {
        countingDown = true;
        phoneYzTime.setEnabled(false);
        ((QMUIRoundButtonDrawable) phoneYzTime.getBackground()).setStrokeData(1, getContext().getResources().getColorStateList(R.color.app_color_gray));
        phoneYzTime.setTextColor(getBaseActivity().getResources().getColor(R.color.app_color_gray));
    }
    /**
     * Like setOnClickYz(boolean), it restyles and toggles only when the state actually changes,
     * swapping the background between gray and yellow.
     */
    public void setOnClickRegister(boolean b) {
        if (register.isEnabled() != b) {
            if (!b) {
                ((QMUIRoundButtonDrawable)register.getBackground()).setBgData(getBaseActivity().getResources().getColorStateList(R.color.s_btn_color_gray));
            } else {
                ((QMUIRoundButtonDrawable)register.getBackground()).setBgData(getBaseActivity().getResources().getColorStateList(R.color.s_btn_color_yellow));
            }
            register.setEnabled(b);
        }
    }

    @Override
    protected void initWeb() {

    }

    @Override
    public void initNetError() {

    }

    @Override
    public void initEmpt() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_regist;
    }

    @Override
    public void initApiResponse(ApiResponse apiResponse) {
        // Empty messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(apiResponse.getMessage())) {
            getBaseActivity().showTosast(apiResponse.getMessage());
        }
    }

    @Override
    public void initUserBean(UserBean bean) {
        // The member is written before onBackPressed, so it is stored by the time this screen is
        // left.
        AccountUtils.writeLoginMember(getBaseActivity(), bean);
        getBaseActivity().onBackPressed();
    }

    @Override
    public void initAgree(ApiResponse apiResponse) {
        if(apiResponse.getSuccess()){
            // On success the response data is taken as the page URL and cast to String.
            startFragment(WebViewFragment.newInstance((String) apiResponse.getData()));
        }else{
            if (!TextUtils.isEmpty(apiResponse.getMessage())){
                getBaseActivity().showTosast(apiResponse.getMessage());
            }
        }
    }
}
