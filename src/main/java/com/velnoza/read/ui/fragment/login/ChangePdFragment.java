/*
 * Runs a password change screen with three fields: phone number, verification code and new
 * password. Text watchers on those fields turn the code button and the submit button on and off.
 * Submit checks the fields and passes them to LoginPresent.changePassword. The code button checks
 * the number, asks the presenter to send a code and starts a 60-second RxJava countdown, which
 * locks the phone field and the code button until it ends. The presenter replies through the
 * callbacks below: a message is shown as a toast, and a returned user is saved before the screen
 * closes. The countdown's Disposable is the one piece of shared state; it is replaced on restart
 * and disposed in onDestroy.
 */
package com.velnoza.read.ui.fragment.login;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velnoza.read.R;
import com.velnoza.read.module.UserBean;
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

/**
 * 更改密码
 *
 */
public class ChangePdFragment extends BaseNetFragment<LoginPresent> implements ILoginView {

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
             @BindView(R.id.register)
    QMUIRoundButton register;


    @Override
    protected void initWeb() {

    }

    @Override
    protected void initPresenter() {
        // The presenter receives this fragment as its view, so its results come back through
        // initApiResponse, initUserBean and the network callbacks.
        present = new LoginPresent(getBaseActivity(), this);
        present.init();
    }


    @Override
    public void initNetError() {
        // A network failure shows a fixed string resource, while initNetDate shows whatever text
        // it is given.
        getBaseActivity().showTosast(getStringRes(R.string.net_error_news));
    }

    @Override
    public void initNetDate(String msg) {
        getBaseActivity().showTosast(msg);
    }

    @Override
    public void initEmpt() {

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        // The back arrow uses the activity's onBackPressed, which is the same exit initUserBean
        // takes after a success.
        topbar.addLeftImageButton(R.mipmap.icon_return11, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().onBackPressed();
            }
        });
        topbar.setBackgroundDividerEnabled(false);

        //手机号码
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This phone watcher is the only one that changes the code button. Submit is
                // enabled only when all three fields are non-empty. For example, a number typed
                // while the code is still blank turns the code button on and leaves submit off.
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    setOnClickYz(false);
                    setOnClickRegister(false);
                }else {
                    setOnClickYz(true);
                    if (TextUtils.isEmpty(phoneYz.getText().toString())){
                        setOnClickRegister(false);
                    }else if (TextUtils.isEmpty(phonePass.getText().toString())){
                        setOnClickRegister(false);
                    }else {
                        setOnClickRegister(true);
                    }
                }

            }
        });

        //密码
        phonePass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password watcher, and the code watcher below it, repeat the same three-field
                // check. Submit therefore follows whichever field changed, while the code button
                // is left alone.
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    setOnClickRegister(false);
                } else if (TextUtils.isEmpty(phoneYz.getText().toString())) {
                    setOnClickRegister(false);
                } else if (TextUtils.isEmpty(phonePass.getText().toString())) {
                    setOnClickRegister(false);
                } else {
                    setOnClickRegister(true);
                }

            }
        });

        //验证码
        phoneYz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    setOnClickRegister(false);
                } else if (TextUtils.isEmpty(phoneYz.getText().toString())) {
                    setOnClickRegister(false);
                } else if (TextUtils.isEmpty(phonePass.getText().toString())) {
                    setOnClickRegister(false);
                } else {
                    setOnClickRegister(true);
                }

            }
        });
    }


    /**
     * Sets the countdown length in seconds. sendCodeTime takes Count + 1 ticks, so the label runs
     * from 60 down to 0.
     */
    public final int Count = 60;

    @Override
    public void initClick() {

        // 修改密码
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first failure shows a toast and stops. The
                // watchers only test that fields are non-empty; the phone number format is checked
                // only here, through CheckUtil.isMobileNO.
                if (!CheckUtil.isMobileNO(phoneEdit.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.phone_error_tip));
                    return;
                } else if (CheckUtil.isEmpty(phoneYz.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.phone_yz));
                    return;
                }  else if (CheckUtil.isEmpty(phonePass.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.pd_set));
                    return;
                } else {
                    present.changePassword(phoneEdit.getText().toString(),phoneYz.getText().toString(),phonePass.getText().toString());
                }
            }
        });


        // 验证码
        phoneYzTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtil.isMobileNO(phoneEdit.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.phone_error_tip));
                    return;
                }

                // The send request and the countdown start together. The countdown does not wait
                // for the request's result or depend on it.
                present.sendCode(phoneEdit.getText().toString());
                sendCodeTime();
            }
        });
    }


    private io.reactivex.disposables.Disposable disposable;

    public void sendCodeTime() {
        // Any countdown still running is disposed first, so only one interval writes to the label.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // interval emits 0, 1, 2 and so on, one per second, starting at once. take(61) stops after
        // the value 60, and map turns each tick n into 60 − n. The label therefore shows 剩余60秒 at
        // once and 剩余0秒 about 60 seconds later, and then onComplete runs. observeOn moves these
        // updates onto the main thread, because interval emits on RxJava's computation scheduler.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(Count + 1)
                .map(new io.reactivex.functions.Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return Count - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping d lets onDestroy or a new countdown cancel this one. The phone
                        // field is locked so the number cannot change while the code is pending,
                        // and the no-argument setOnClickYz greys out and disables the code button.
                        disposable = d;
                        phoneEdit.setEnabled(false);
                        setOnClickYz();
                    }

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

                    @Override
                    public void onComplete() {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        // Unlocks the phone field and restores the label text. The code button is
                        // still disabled at this point, so setOnClickYz(true) passes its state
                        // check and applies the yellow style. setOnClickYz(false) finds nothing to
                        // change, so the grey countdown style stays in place.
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
        // Stops the countdown when the fragment is destroyed, so no more label updates are sent to
        // its views.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * 是否可以点击验证码
     *
     * @param b
     */
    public void setOnClickYz(boolean b) {
        // This method acts only when the requested state differs from the current one, so the
        // repeated calls from the text watchers do not reapply colours. Turning the button off
        // sets a light yellow stroke and text; turning it on sets yellow. The background must be a
        // QMUIRoundButtonDrawable, or the cast fails.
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

    public void setOnClickYz() {
        // Unlike setOnClickYz(false), this always disables the button and uses grey. This grey
        // marks the countdown state rather than a missing phone number.
        phoneYzTime.setEnabled(false);
        ((QMUIRoundButtonDrawable) phoneYzTime.getBackground()).setStrokeData(1, getContext().getResources().getColorStateList(R.color.app_color_gray));
        phoneYzTime.setTextColor(getBaseActivity().getResources().getColor(R.color.app_color_gray));
    }

    /**
     * 是否可以提交
     *
     * @param b
     */
    public void setOnClickRegister(boolean b) {
        // Uses the same change-only check for the submit button, switching its background between
        // grey and yellow.
        if (register.isEnabled() != b) {
            if (!b) {
                ((QMUIRoundButtonDrawable) register.getBackground()).setBgData(getBaseActivity().getResources().getColorStateList(R.color.s_btn_color_gray));
            } else {
                ((QMUIRoundButtonDrawable) register.getBackground()).setBgData(getBaseActivity().getResources().getColorStateList(R.color.s_btn_color_yellow));
            }
            register.setEnabled(b);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_change;
    }

    @Override
    public void initAgree(ApiResponse apiResponse) {

    }

    @Override
    public void initApiResponse(ApiResponse apiResponse) {
        // Only a non-empty server message is shown.
        if (!TextUtils.isEmpty(apiResponse.getMessage())){
            getBaseActivity().showTosast(apiResponse.getMessage());
        }
    }

    @Override
    public void initUserBean(UserBean userBean) {
        // The returned user is saved through AccountUtils before leaving, so the stored account is
        // already updated when the previous screen reappears.
        AccountUtils.writeLoginMember(getBaseActivity(), userBean);

        getBaseActivity().onBackPressed();
    }
}
