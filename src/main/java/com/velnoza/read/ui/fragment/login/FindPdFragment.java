/*
 * Runs a password-reset screen: the user enters a phone number, requests a verification code,
 * enters the code and a new password, and submits them through LoginPresent. Text watchers on the
 * three fields decide whether the code and submit buttons are enabled. The setOnClick helpers
 * restyle a button only when its enabled state changes. Requesting a code starts an RxJava
 * countdown that locks the phone field and the code button until it completes; the Disposable kept
 * in a field lets a restart or onDestroy cancel it. Presenter callbacks show messages as toasts,
 * and a returned UserBean is saved as the logged-in account before the screen closes.
 */
package com.velnoza.read.ui.fragment.login;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class FindPdFragment extends BaseNetFragment<LoginPresent> implements ILoginView {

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

    /**
     * Creates the presenter with this fragment as its ILoginView, so the presenter's results come
     * back through the init* callbacks below; init() runs right after construction so present is
     * ready before any click handler uses it.
     */
    @Override
    protected void initPresenter() {
        present = new LoginPresent(getBaseActivity(), this);
        present.init();
    }

    @Override
    public void initNetError() {
        getBaseActivity().showTosast(getStringRes(R.string.net_error_news));
    }

    @Override
    public void initNetDate(String message) {
        getBaseActivity().showTosast(message);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        topbar.addLeftImageButton(R.mipmap.icon_return11, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().onBackPressed();
            }
        });
        topbar.setBackgroundDividerEnabled(false);
        // The right-hand top-bar view becomes a text link that replaces this fragment with
        // LoginFragment.
        View rightView = getLayoutInflater().inflate(R.layout.item_right_view, null);
        topbar.addRightView(rightView, R.id.qmui_topbar_right_share, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView btnShare = (TextView) rightView.findViewById(R.id.right);
        btnShare.setText(getStringRes(R.string.login));
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragmentAndDestroyCurrent(new LoginFragment());
            }
        });
        // The code button depends only on the phone field being non-empty, while submit needs all
        // three fields; for example, with the phone filled and the code empty, the code button is
        // enabled but submit stays disabled.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    setOnClickYz(false);
                    setOnClickRegister(false);
                } else {
                    setOnClickYz(true);
                    if (TextUtils.isEmpty(phoneYz.getText().toString())) {
                        setOnClickRegister(false);
                    } else if (TextUtils.isEmpty(phonePass.getText().toString())) {
                        setOnClickRegister(false);
                    } else {
                        setOnClickRegister(true);
                    }

                }
            }
        });
        // Applies the same all-three-fields rule to submit only; it leaves the code button alone,
        // so typing here cannot re-enable that button during a countdown.
        phonePass.addTextChangedListener(new TextWatcher() {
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
        // Same rule as the password watcher, so editing either the code or the password
        // re-evaluates submit.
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

    @Override
    public void initClick() {
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so only one toast
                // appears; a non-empty number that CheckUtil.isMobileNO rejects still fails here,
                // even though the watchers enabled the button.
                if (!CheckUtil.isMobileNO(phoneEdit.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.phone_error_tip));
                } else if (CheckUtil.isEmpty(phoneYz.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.phone_yz));
                } else if (CheckUtil.isEmpty(phonePass.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.pd_set));
                } else {
                    present.changePassword(phoneEdit.getText().toString(), phoneYz.getText().toString()
                            , phonePass.getText().toString());
                }
            }
        });
        phoneYzTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtil.isMobileNO(phoneEdit.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.phone_error_tip));
                    return;
                }
                // The countdown starts as soon as the request is issued, without waiting for the
                // presenter's result.
                present.sendCode(phoneEdit.getText().toString());
                sendCodeTime();
            }
        });
    }

    @Override
    protected void initWeb() {

    }

    public final int Count = 60;//总共60秒

    /**
     * Subscription of the running countdown, set in onSubscribe; it stays null until the first
     * code request.
     */
    private Disposable disposable;

    public void sendCodeTime() {
        // Cancels any earlier countdown so that only one timer writes to the button label.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // interval emits 0, 1, 2… starting at once; take(Count + 1) keeps 61 ticks, and the map
        // turns them into 60 down to 0, so the label shows 60 first and the stream completes after
        // showing 0, about 60 seconds later.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(Count + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return Count - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // Runs before the first tick: it stores the handle and locks the phone field
                    // and the code button, so the number cannot change while a code is pending.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        phoneEdit.setEnabled(false);
                        setOnClickYz();
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                        phoneYzTime.setText("剩余" + aLong + "秒");

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Restores the phone field and the button's default label, then re-enables
                        // the code button only if a phone number is present.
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
        // Stops the timer so its callbacks do not update views after the fragment is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Restyles and toggles the code button only when its enabled state differs from is, so
     * repeated watcher calls with the same value do nothing; the casts need the background to be a
     * QMUIRoundButtonDrawable.
     */
    public void setOnClickYz(boolean is) {
        if (phoneYzTime.isEnabled() != is) {
            if (!is) {
                ((QMUIRoundButtonDrawable) phoneYzTime.getBackground()).setStrokeData(1, getContext().getResources().getColorStateList(R.color.app_standard_yellow_light));
                phoneYzTime.setTextColor(getBaseActivity().getResources().getColor(R.color.app_standard_yellow_light));
            } else {
                ((QMUIRoundButtonDrawable) phoneYzTime.getBackground()).setStrokeData(1, getContext().getResources().getColorStateList(R.color.s_btn_color_yellow));
                phoneYzTime.setTextColor(getBaseActivity().getResources().getColor(R.color.app_standard_yellow));
            }
            phoneYzTime.setEnabled(is);
        }

    }

    /**
     * Disables the code button unconditionally for the countdown, using gray styling that differs
     * from the light-yellow look of setOnClickYz(false).
     */
    public void setOnClickYz() {
        phoneYzTime.setEnabled(false);
        ((QMUIRoundButtonDrawable) phoneYzTime.getBackground()).setStrokeData(1, getContext().getResources().getColorStateList(R.color.app_color_gray));
        phoneYzTime.setTextColor(getBaseActivity().getResources().getColor(R.color.app_color_gray));
    }


    /**
     * Uses the same change-only guard as setOnClickYz(boolean), but swaps the fill color instead
     * of the stroke.
     */
    public void setOnClickRegister(boolean is) {
        if (register.isEnabled() != is) {
            if (!is) {
                ((QMUIRoundButtonDrawable) register.getBackground()).setBgData(getBaseActivity().getResources().getColorStateList(R.color.s_btn_color_gray));
            } else {
                ((QMUIRoundButtonDrawable) register.getBackground()).setBgData(getBaseActivity().getResources().getColorStateList(R.color.s_btn_color_yellow));
            }
            register.setEnabled(is);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initApiResponse(ApiResponse bean) {
        // Shows the response message only when it is non-empty, so responses without a message
        // produce no toast.
        if (!TextUtils.isEmpty(bean.getMessage())) {
            getBaseActivity().showTosast(bean.getMessage());
        }
    }

    @Override
    public void initUserBean(UserBean bean) {
        // Saves the returned user as the logged-in member, then leaves the screen through the
        // activity's back handling.
        AccountUtils.writeLoginMember(getBaseActivity(), bean);
        getBaseActivity().onBackPressed();
    }

    @Override
    public void initAgree(ApiResponse bean) {

    }

    @Override
    public void initEmpt() {

    }
}
