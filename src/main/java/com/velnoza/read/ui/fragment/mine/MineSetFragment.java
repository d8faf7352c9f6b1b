/*
 * Settings page of the mine section, tied to a LoginWeixinPresent that reports back through the
 * ILoginWeixinView callbacks. initView sets up WeChat authorization, the top bar, the bind arrow
 * and the reminder checkbox, and initClick wires each row. Binding WeChat runs as a chain: the SDK
 * hands back a code, and the presenter trades it for a token (initWeixinToken) and fetches the
 * WeChat user (initWeixinUserModel). It then binds that user to the local member, and initUserBean
 * stores the returned member and refreshes the arrow. onActivityResult passes results on to
 * AuthorizeSDK so it can handle the return from WeChat.
 */
package com.velnoza.read.ui.fragment.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.velnoza.read.R;
import com.velnoza.read.config.AppConfigUtil;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.module.WEiXinModel;
import com.velnoza.read.module.WeixinUserModel;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.ui.ABase.BaseNetFragment;
import com.velnoza.read.ui.IView.ILoginWeixinView;
import com.velnoza.read.ui.fragment.login.ChangePdFragment;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.fragment.webview.WebViewFragment;
import com.velnoza.read.ui.present.LoginWeixinPresent;
import com.velnoza.read.utils.AccountUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import ezy.sdk3rd.social.AuthorizeSDK;
import ezy.sdk3rd.social.PlatformConfig;
import ezy.sdk3rd.social.sdk.OnSucceed;

/**
 * 设置
 * Binding WeChat to the logged-in member, changing the password, the mobile-network playback
 * reminder, help and logging out.
 */
public class MineSetFragment extends BaseNetFragment<LoginWeixinPresent> implements ILoginWeixinView {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.bing_wechat)
    QMUIAlphaLinearLayout bingWechat;
    @BindView(R.id.change_pd)
    QMUIAlphaLinearLayout changePd;
    @BindView(R.id.net_tip)
    CheckBox netTip;
    @BindView(R.id.question_tip)
    QMUIAlphaLinearLayout questionTip;
    @BindView(R.id.login_out)
    QMUIAlphaLinearLayout loginOut;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_set;
    }

    @Override
    protected void initPresenter() {
        // The presenter is created with this fragment as its view, so each request's outcome
        // arrives in the callbacks below.
        present = new LoginWeixinPresent(getBaseActivity(), this);
        present.init();
    }

    @Override
    protected void initWeb() {

    }

    @Override
    public void initView() {
        // The same WeChat setup as LoginFragment, which may not have been opened in this run.
        PlatformConfig.useWeixin("YOUR_WEIXIN_APP_ID");
        // Registered in initView so a callback is in place before the bind row can start an
        // authorize call.
        AuthorizeSDK.setDefaultCallback(new LoginFragment.DefaultCallback("auth"));
        topbar.addLeftImageButton(R.mipmap.icon_return11, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getStringRes(R.string.mine_set));
        // The activity's member may be null when nobody is loaded; showBind then hides the arrow.
        showBind(getBaseActivity().userBean);
        // Checked means the reminder shows before playing on a mobile network; it is the value the
        // reminder dialog's "don't remind again" clears.
        netTip.setChecked(AppConfigUtil.getWifePlayAll(getBaseActivity()));
    }

    /**
     * The arrow shows that WeChat can still be bound: the member has no openId yet.
     */
    private void showBind(UserBean userBean) {
        // Example: a member with no openId shows the arrow; a null member, or one whose openId is
        // set, hides it.
        arrow.setVisibility(userBean != null && TextUtils.isEmpty(userBean.getOpenId()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initClick() {
        bingWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = getBaseActivity().userBean;
                // Already bound members have nothing to do here.
                if (userBean == null || !TextUtils.isEmpty(userBean.getOpenId())) {
                    return;
                }
                // Only onSucceed is given here, so no failure branch is handled in this call.
                AuthorizeSDK.authorize(getBaseActivity(), "weixin", new OnSucceed<String>() {
                    @Override
                    public void onSucceed(String s) {
                        // the authorization code follows the last '|' if present
                        String code = s;
                        // Example: "a|b|c" yields "c"; a string with no '|' is sent whole.
                        if (s.contains("|"))
                            code = s.substring(s.lastIndexOf("|") + 1, s.length());
                        // The presenter exchanges the code for a token and answers in
                        // initWeixinToken.
                        present.accessToken("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET", code);
                    }
                });
            }
        });
        changePd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(new ChangePdFragment());
            }
        });
        netTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on each toggle, so there is no separate save step when leaving the page.
                AppConfigUtil.setWifePlayAll(getBaseActivity(), isChecked);
            }
        });
        questionTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help URL is getWebHost with "Help" joined directly, with no separator added
                // here.
                startFragment(WebViewFragment.newInstance(HttpManager.getWebHost() + "Help"));
            }
        });
        loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every account listener hears onLogout, so the mine tab shows "not logged in".
                AccountUtils.removeAll(getBaseActivity());
                // Closes the page at once, since every row here acts on the logged-in member.
                popBackStack();
            }
        });
    }

    @Override
    public void initWeixinToken(WEiXinModel object) {
        // An empty token means the exchange failed, so the model's errmsg is shown and the chain
        // stops; otherwise the token and openid go to the user-info request.
        if (!TextUtils.isEmpty(object.getAccess_token())) {
            present.userinfo(object.getAccess_token(), object.getOpenid());
        } else
            getBaseActivity().showTosast(object.getErrmsg());
    }

    /**
     * An empty errmsg counts as success and moves on to binding under the local user id; any
     * message is shown and binding stops.
     */
    @Override
    public void initWeixinUserModel(WeixinUserModel object) {
        // The WeChat user is bound to the member that is logged in.
        if (TextUtils.isEmpty(object.getErrmsg()))
            present.bind_WeiXin(object, getBaseActivity().getLocalUserId());
        else
            getBaseActivity().showTosast(object.getErrmsg());
    }

    /**
     * The member as bound; storing it tells every account listener.
     */
    @Override
    public void initUserBean(UserBean userBean) {
        // A null member leaves the stored account and the arrow unchanged.
        if (userBean != null) {
            AccountUtils.writeLoginMember(getBaseActivity(), userBean);
            showBind(userBean);
        }
    }

    @Override
    public void initWeixinUser(ApiResponse apiResponse, WeixinUserModel weixinUserModel) {

    }

    @Override
    public void initApiResponse(ApiResponse apiResponse) {
        // A response with an empty message shows no toast.
        if (!TextUtils.isEmpty(apiResponse.getMessage()))
            getBaseActivity().showTosast(apiResponse.getMessage());
    }

    @Override
    public void initNetError() {
        // Every network failure shows the same fixed string.
        getBaseActivity().showTosast(getStringRes(R.string.net_error_news));
    }

    @Override
    public void initEmpt() {

    }

    @Override
    public void initNetDate(String msg) {
        getBaseActivity().showTosast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code; telling which result belongs to WeChat authorization
        // is left to AuthorizeSDK.
        AuthorizeSDK.onHandleResult(getBaseActivity(), requestCode, resultCode, data);
    }
}
