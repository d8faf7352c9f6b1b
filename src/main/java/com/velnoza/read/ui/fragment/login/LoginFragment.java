/*
 * Runs a login screen with two routes: phone number plus password, and weixin authorization. Text
 * watchers on both fields keep the login button enabled and tinted only while both fields are
 * non-empty, and a click then validates the number and hands both values to the presenter. The
 * weixin route is a chain of callbacks: the authorize result yields a code, the presenter
 * exchanges it for a token, then fetches the user, then logs in. Each step's result comes back
 * through an ILoginWeixinView method that either starts the next presenter call or shows a toast.
 * Storing a UserBean ends the flow by going back.
 */
package com.velnoza.read.ui.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velnoza.read.R;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.module.WEiXinModel;
import com.velnoza.read.module.WeixinUserModel;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.ILoginWeixinView;
import com.velnoza.read.ui.present.LoginWeixinPresent;
import com.velnoza.read.utils.AccountUtils;
import com.velnoza.read.utils.CheckUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import ezy.sdk3rd.social.AuthorizeSDK;
import ezy.sdk3rd.social.PlatformConfig;
import ezy.sdk3rd.social.sdk.OnCallback;
import ezy.sdk3rd.social.sdk.OnSucceed;

/**
 * 登录
 */
public class LoginFragment extends BaseNetFragment<LoginWeixinPresent> implements ILoginWeixinView {
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.phone_pass)
    EditText phonePass;
    @BindView(R.id.phone_forget)
    QMUIAlphaTextView phoneForget;
    @BindView(R.id.wechat)
    QMUIAlphaImageButton wechat;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.login)
    QMUIRoundButton login;

    /**
     * Registered as the SDK's default callback; it only logs each stage, prefixed with the name
     * given at construction.
     */
    public static class DefaultCallback implements OnCallback {
        final String name;

        public DefaultCallback(String name) {
            this.name = name;
        }

        @Override
        public void onStarted(Activity activity) {
            Log.e("ezy", name + " started");
        }

        @Override
        public void onCompleted(Activity activity) {
            Log.e("ezy", name + " completed");
        }

        @Override
        public void onSucceed(Activity activity, Object data) {
            Log.e("ezy", name + " succeed");
        }

        @Override
        public void onFailed(Activity activity, int code, String message) {
            Log.e("ezy", name + " failed [" + code + "]" + message);
        }
    }

    @Override
    protected void initWeb() {
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its view, so the result methods further down are its
        // way of reporting back; init() runs right after construction.
        present = new LoginWeixinPresent(getBaseActivity(), this);
        present.init();
    }

    @Override
    public void initNetError() {
        getBaseActivity().showTosast(getStringRes(R.string.net_error_news));
    }

    @Override
    public void initNetDate(String msg) {
        getBaseActivity().showTosast(msg);
    }

    private QMUIRoundButtonDrawable loginBackground;

    @Override
    public void initView() {
        // Configures the SDK's weixin platform with the same app id later sent to accessToken, and
        // installs the logging callback as the SDK default.
        PlatformConfig.useWeixin("YOUR_WEIXIN_APP_ID");
        AuthorizeSDK.setDefaultCallback(new DefaultCallback("auth"));
        // The back arrow reuses the activity's back handling, the same exit taken after a
        // successful login.
        final QMUIAlphaImageButton btn = topbar.addLeftImageButton(R.mipmap.icon_return11, R.id.qmui_topbar_item_left_back);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().onBackPressed();
            }
        });
        topbar.setBackgroundDividerEnabled(false);
        // Inflated with a null parent, so the layout params are supplied in addRightView; its
        // "right" child opens registration and destroys this fragment.
        View v = getLayoutInflater().inflate(R.layout.item_right_view, null);
        topbar.addRightView(v, R.id.qmui_topbar_right_share, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragmentAndDestroyCurrent(new RegisterFragment());
            }
        });

        // Each watcher re-checks both fields, because a change to either one can toggle the
        // button; for example, typing a number while the password is empty keeps the button
        // disabled.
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
                    setOnClickPhone(false);
                    return;
                }
                if (TextUtils.isEmpty(phonePass.getText().toString())) {
                    setOnClickPhone(false);
                    return;
                }
                setOnClickPhone(true);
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
                if (TextUtils.isEmpty(phonePass.getText())) {
                    setOnClickPhone(false);
                    return;
                }
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    setOnClickPhone(false);
                    return;
                }
                setOnClickPhone(true);
            }
        });
    }

    @Override
    public void initClick() {
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorizeSDK.authorize(getBaseActivity(),
                        "weixin", new OnSucceed<String>() {
                            @Override
                            public void onSucceed(String s) {
                                // the authorization code follows the last '|' if present
                                String code = s;
                                // For example, "a|b|xyz" yields "xyz" because lastIndexOf finds
                                // the final bar; a string with no bar is sent unchanged.
                                if (s.contains("|"))
                                    code = s.substring(s.lastIndexOf("|") + 1, s.length());
                                // Starts the token step; its answer arrives in initWeixinToken.
                                present.accessToken("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET", code);
                            }
                        });
            }
        });

        phoneForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragmentAndDestroyCurrent(new FindPdFragment());
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watchers only track emptiness, so the click applies the real checks: the
                // number must pass isMobileNO and the password must be non-empty. A toast is shown
                // and the click stops at the first failure.
                if (!CheckUtil.isMobileNO(phoneEdit.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.phone_error_tip));
                    return;
                }
                if (CheckUtil.isEmpty(phonePass.getText().toString())) {
                    getBaseActivity().showTosast(getStringRes(R.string.phone_yz));
                    return;
                }
                present.login(phoneEdit.getText().toString(), phonePass.getText().toString());
            }
        });
    }

    /**
     * Sets the background tint (gray for off, yellow for on) and the enabled flag together. It
     * returns early when the enabled state already matches the request, so repeated keystrokes
     * don't reapply the tint. Because of this, the tint only changes when the enabled state flips,
     * which assumes the two start out in sync.
     */
    public void setOnClickPhone(boolean isTrue) {
        if (login.isEnabled() == isTrue) return;
        if (!isTrue) {
            // The cast requires the button's background to be a QMUIRoundButtonDrawable; setBgData
            // swaps its color state list in place.
            QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) login.getBackground();
            ColorStateList colorStateList = getBaseActivity().getResources().getColorStateList(R.color.s_btn_color_gray);
            drawable.setBgData(colorStateList);
        } else {
            QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) login.getBackground();
            ColorStateList colorStateList = getBaseActivity().getResources().getColorStateList(R.color.s_btn_color_yellow);
            drawable.setBgData(colorStateList);
        }
        login.setEnabled(isTrue);
    }

    @Override
    public void initEmpt() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initApiResponse(ApiResponse object) {
        // Shows the message only when it is non-empty; otherwise the response is ignored.
        if (!TextUtils.isEmpty(object.getMessage()))
            getBaseActivity().showTosast(object.getMessage());
    }

    @Override
    public void initUserBean(UserBean bean) {
        // Persists the account, then leaves the screen through the same back path as the top-bar
        // arrow.
        AccountUtils.writeLoginMember(getBaseActivity(), bean);
        getBaseActivity().onBackPressed();
    }

    @Override
    public void initWeixinToken(WEiXinModel object) {
        // An empty access token counts as failure and errmsg is shown instead. Otherwise the token
        // and openid go to the user-info step, which is answered in initWeixinUserModel.
        if (!TextUtils.isEmpty(object.getAccess_token())) {
            present.userinfo(object.getAccess_token(), object.getOpenid());

        } else
            getBaseActivity().showTosast(object.getErrmsg());
    }

    @Override
    public void initWeixinUserModel(WeixinUserModel object) {
        // This test is the inverse of the token check: an empty errmsg counts as success and
        // passes the whole model to loginWeiXin, whose answer arrives in initWeixinUser.
        if (TextUtils.isEmpty(object.getErrmsg()))
            present.loginWeiXin(object);
        else
            getBaseActivity().showTosast(object.getErrmsg());
    }

    @Override
    public void initWeixinUser(ApiResponse apiResponse, WeixinUserModel object) {
        // There are three outcomes. Success with null data means no linked account, so the weixin
        // user is handed to phone binding and this fragment is destroyed. Success with data is
        // cast to UserBean and stored like a normal login. Failure shows the message if there is
        // one.
        if (apiResponse.getSuccess()) {
            if (apiResponse.getData() == null) {
                startFragmentAndDestroyCurrent(BindPhoneFragment.newInstenceFragment(object));
            } else {
                AccountUtils.writeLoginMember(getBaseActivity(), (UserBean) apiResponse.getData());
                getBaseActivity().onBackPressed();
            }
        } else {
            if (!TextUtils.isEmpty(apiResponse.getMessage()))
                getBaseActivity().showTosast(apiResponse.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the SDK, which is how the authorize flow started in
        // initClick receives its reply.
        AuthorizeSDK.onHandleResult(getBaseActivity(), requestCode, resultCode, data);
    }
}
