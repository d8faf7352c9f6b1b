/*
 * Drives phone and WeChat account flows end to end through MainActivity's real screens, and also
 * calls the app's HttpManager directly, against the server that AppHost.start() brings up before
 * each test. Most tests click from the mine tab into LoginFragment and the screens behind it, fill
 * EditTexts through text(), and then wait on a fragment change, a toast or the member stored by
 * AccountUtils. SMS codes are read back through AppHost.smsCode, so a test can type either the
 * issued code or a deliberately wrong one. Each run uses a random 139 phone number to keep its
 * registrations apart.
 */
package com.velnoza.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnoza.read.module.ClassifyListModule;
import com.velnoza.read.module.ResourceListModule;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.net.callback.SubscriberOnNextListener;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.velnoza.read.ui.activity.MainActivity;
import com.velnoza.read.ui.fragment.MainFragment;
import com.velnoza.read.ui.fragment.login.BindPhoneFragment;
import com.velnoza.read.ui.fragment.login.ChangePdFragment;
import com.velnoza.read.ui.fragment.login.FindPdFragment;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.fragment.login.RegisterFragment;
import com.velnoza.read.ui.fragment.main.MineFragment;
import com.velnoza.read.ui.fragment.mine.MineSetFragment;
import com.velnoza.read.utils.AccountUtils;
import com.qmuiteam.qmui.arch.QMUIFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.function.Consumer;

/** J10 account by phone, J11 WeChat login with phone binding, and the app's net code on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginAccountTest {

    /**
     * Set by each UI test before any helper that reads it; screen, mine, waitForMember and logOut
     * all go through it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Every test needs the server, so it is started before each one.
        AppHost.start();
    }

    /** Issue 3: HttpManager with HttpSubscriber registers with the issued code, logs in (the password in the body), lists a category. */
    @Test
    public void netCodeRegistersLogsInAndListsTexts() throws Exception {
        HttpManager http = HttpManager.getInstance();
        String phone = newPhone();
        // Registration needs a code issued for this phone first; smsCode then returns that code
        // for regist.
        ApiResponse sent = call(s -> http.sendCode(s, phone));
        assertTrue(sent.getSuccess());
        UserBean member = call(s -> http.regist(s, phone, AppHost.smsCode(phone), "pw1"));
        UserBean login = call(s -> http.login(s, phone, "pw1"));
        assertEquals(member.getId(), login.getId());
        int posts = 0;
        // Only lines that begin with "--> POST" are counted, which ties the three calls above to
        // exactly three logged requests; a missing or extra POST fails the count.
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag(HttpManager.TAG)) {
            if (line.msg.startsWith("--> POST")) {
                posts++;
                assertFalse(line.msg, line.msg.contains("password")); // not in the address
            }
        }
        assertEquals(3, posts);
        // getModule takes only the subscriber, so a method reference fits the Consumer.
        ClassifyListModule modules = call(http::getModule);
        // The first category's id from getModule feeds the media query, so an empty category list
        // fails here with an index error.
        ResourceListModule texts = call(s -> http.getMedias(s, 1, modules.getData().get(0).getId(), 1, login.getId()));
        assertFalse(texts.getDataList().isEmpty());
    }

    /** J10: register from the mine tab, log out, log in again, change the password with a new code. */
    @Test
    public void registerLogoutLoginChangePassword() throws Exception {
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before the clicks below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String phone = newPhone();
        mineName().performClick();
        // R.id.right on the login screen leads to RegisterFragment, which screen() then waits for.
        screen(LoginFragment.class).getView().findViewById(R.id.right).performClick();
        enterWithCode(screen(RegisterFragment.class), phone, "pw1");
        UserBean member = waitForMember();
        assertEquals(member.getNickName(), mineName().getText().toString());

        logOut();
        mineName().performClick();
        QMUIFragment login = screen(LoginFragment.class);
        text(login, R.id.phone_edit, phone);
        text(login, R.id.phone_pass, "pw1");
        login.getView().findViewById(R.id.login).performClick();
        assertEquals(member.getId(), waitForMember().getId());

        openSettings();
        screen(MineSetFragment.class).getView().findViewById(R.id.change_pd).performClick();
        QMUIFragment change = screen(ChangePdFragment.class);
        // The first attempt uses a code whose first digit is changed, and it must be refused with
        // the wrong-code toast before the real code is accepted.
        String code = sendCode(change, phone);
        text(change, R.id.phone_yz, wrong(code));
        text(change, R.id.phone_pass, "pw2");
        change.getView().findViewById(R.id.register).performClick();
        AppHost.waitFor(() -> ShadowToast.showedToast("验证码错误"));
        text(change, R.id.phone_yz, code);
        change.getView().findViewById(R.id.register).performClick();
        // Success returns to the settings screen; the server is then asked directly, so the check
        // does not depend on what the app stored.
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof MineSetFragment);
        assertEquals(member.getId(), HttpManager.getApiService().login(phone, "pw2").blockingFirst().getData().getId());
        // The old password must no longer log in.
        assertFalse(HttpManager.getApiService().login(phone, "pw1").blockingFirst().getSuccess());
    }

    /** J10 refusals: wrong phone, blank password, wrong password (server's message), wrong code on "forget". */
    @Test
    public void loginAndForgetRefuseBadInput() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineName().performClick();
        QMUIFragment login = screen(LoginFragment.class);
        // The toast is read right after the click, without waiting, so this phone is refused by
        // the app's own check.
        text(login, R.id.phone_edit, "12345678901");
        text(login, R.id.phone_pass, "123456");
        login.getView().findViewById(R.id.login).performClick();
        assertEquals(main.getString(R.string.phone_error_tip), ShadowToast.getTextOfLatestToast());
        text(login, R.id.phone_edit, "13800000001");
        // A spaces-only password is also refused at once, with the R.string.phone_yz toast.
        text(login, R.id.phone_pass, "  ");
        login.getView().findViewById(R.id.login).performClick();
        assertEquals(main.getString(R.string.phone_yz), ShadowToast.getTextOfLatestToast());
        text(login, R.id.phone_pass, "wrong-pw");
        login.getView().findViewById(R.id.login).performClick();
        // A well-formed phone with a wrong password reaches the server, so this waits for the
        // server's message; no member may be stored afterwards.
        AppHost.waitFor(() -> ShadowToast.showedToast("手机号或密码错误"));
        assertNull(AccountUtils.readLoginMember(main));

        login.getView().findViewById(R.id.phone_forget).performClick();
        QMUIFragment find = screen(FindPdFragment.class);
        // The last check shows that 13800000002 already logs in with 123456, so the refused reset
        // must leave that account unchanged.
        String code = sendCode(find, "13800000002");
        text(find, R.id.phone_yz, wrong(code));
        text(find, R.id.phone_pass, "pw2");
        find.getView().findViewById(R.id.register).performClick();
        AppHost.waitFor(() -> ShadowToast.showedToast("验证码错误"));
        assertTrue(HttpManager.getApiService().login("13800000002", "123456").blockingFirst().getSuccess());
    }

    /** J11: an unknown WeChat user binds a phone and is logged in; after logging out WeChat finds that member. */
    @Test
    public void weixinLoginBindsPhoneThenFindsSameMember() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineName().performClick();
        // With no member bound to this WeChat identity, the app moves on to BindPhoneFragment.
        screen(LoginFragment.class).getView().findViewById(R.id.wechat).performClick();
        String phone = newPhone();
        enterWithCode(screen(BindPhoneFragment.class), phone, "pw1");
        UserBean member = waitForMember();
        // A member created through WeChat must carry an openId.
        assertNotNull(member.getOpenId());
        assertEquals(member.getNickName(), mineName().getText().toString());

        logOut();
        mineName().performClick();
        // The second WeChat login skips binding and lands on the same member id.
        screen(LoginFragment.class).getView().findViewById(R.id.wechat).performClick();
        assertEquals(member.getId(), waitForMember().getId());
        // The bound phone and its password also reach that member.
        assertEquals(member.getId(), HttpManager.getApiService().login(phone, "pw1").blockingFirst().getData().getId());
    }

    /** J11 from settings: a phone member binds WeChat; afterwards a WeChat login finds that member. */
    @Test
    public void settingsBindWeixinThenWeixinLoginFindsMember() throws Exception {
        String phone = newPhone();
        // getInstance is called before getApiService, which every direct server call below goes
        // through.
        HttpManager.getInstance();
        HttpManager.getApiService().sendCode(phone).blockingFirst();
        UserBean member = HttpManager.getApiService().regist(phone, AppHost.smsCode(phone), "pw1").blockingFirst().getData();
        // The member is stored as logged in before MainActivity is built, so the app starts logged
        // in without going through the UI.
        AccountUtils.writeLoginMember(RuntimeEnvironment.getApplication(), member);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSettings();
        screen(MineSetFragment.class).getView().findViewById(R.id.bing_wechat).performClick();
        // Binding is complete once the stored member gains an openId.
        AppHost.waitFor(() -> AccountUtils.readLoginMember(main).getOpenId() != null);
        // Once bound, the settings screen hides R.id.arrow.
        assertEquals(View.GONE, main.getCurrentFragment().getView().findViewById(R.id.arrow).getVisibility());

        main.getCurrentFragment().getView().findViewById(R.id.login_out).performClick();
        mineName().performClick();
        screen(LoginFragment.class).getView().findViewById(R.id.wechat).performClick();
        assertEquals(member.getId(), waitForMember().getId());
    }

    // ---- helpers

    private static String newPhone() {
        // %08d pads the random number from 0 to 99999999 to eight digits, so the phone always has
        // 11 characters; for example 42 gives 13900000042.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    private static String wrong(String code) {
        // Only the first digit changes, raised by one modulo 10, so the result always differs from
        // the code and keeps its length: 4821 becomes 5821 and 9821 becomes 0821. The code must
        // start with a digit.
        return (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
    }

    /** Runs one HttpManager call with an HttpSubscriber as the presenters do and waits for its value. */
    @SuppressWarnings("unchecked")
    private static <T> T call(Consumer<HttpSubscriber<T>> request) throws Exception {
        // box[0] takes the success value and box[1] the error; an array lets the anonymous
        // listener store them from its callbacks.
        Object[] box = new Object[2];
        request.accept(new HttpSubscriber<>(new SubscriberOnNextListener<T>() {
            @Override
            public void onSuccess(T t) {
                box[0] = t;
            }

            @Override
            public void onError(String error) {
                box[1] = error;
            }
        }));
        AppHost.waitFor(() -> box[0] != null || box[1] != null);
        // An error reply fails the test here, with the error text shown in the assertion message.
        assertNull((String) box[1]);
        return (T) box[0];
    }

    private QMUIFragment screen(Class<? extends QMUIFragment> cls) throws Exception {
        // Waits until the activity's current fragment is of the given class, so navigation
        // finishing on the main looper is done before views are read.
        AppHost.waitFor(() -> cls.isInstance(main.getCurrentFragment()));
        return main.getCurrentFragment();
    }

    /** The mine tab's view, with the mine tab selected. */
    private View mine() throws Exception {
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof MainFragment);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        AppHost.pump(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first MineFragment among the activity's fragments is used.
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no mine tab");
    }

    /** The mine tab's name label: the member's name or "not logged in". */
    private TextView mineName() throws Exception {
        return mine().findViewById(R.id.not_login);
    }

    private void openSettings() throws Exception {
        RecyclerView menu = mine().findViewById(R.id.lmrecy);
        // Adapter position 4 of the mine menu is the settings row;
        // findViewHolderForAdapterPosition returns null if that row is not laid out.
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
    }

    private void logOut() throws Exception {
        openSettings();
        screen(MineSetFragment.class).getView().findViewById(R.id.login_out).performClick();
        // Logging out must clear the stored member and reset the name label.
        assertNull(AccountUtils.readLoginMember(main));
        assertEquals(main.getString(R.string.not_login), mineName().getText().toString());
    }

    private UserBean waitForMember() throws Exception {
        // The caller reads the member only once the main screen is back and a member is stored,
        // that is, after the login screens have closed.
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof MainFragment && AccountUtils.readLoginMember(main) != null);
        return AccountUtils.readLoginMember(main);
    }

    /**
     * Replaces the field's text; the id must name an EditText in that fragment's view.
     */
    private static void text(QMUIFragment f, int id, String s) {
        ((EditText) f.getView().findViewById(id)).setText(s);
    }

    /** Types the phone, taps the code button and returns the code the server sent once its reply shows. */
    private static String sendCode(QMUIFragment f, String phone) throws Exception {
        // The previous code is kept so that a newly sent code can be told apart from the old one;
        // it is null for a phone that never had a code.
        String before = AppHost.smsCode(phone);
        text(f, R.id.phone_edit, phone);
        // Clearing the toasts first means the sent-code toast awaited below comes from this click.
        ShadowToast.reset();
        f.getView().findViewById(R.id.phone_yz_time).performClick();
        AppHost.waitFor(() -> ShadowToast.showedToast("验证码已发送"));
        assertTrue(AppHost.smsCode(phone) != null && !AppHost.smsCode(phone).equals(before));
        return AppHost.smsCode(phone);
    }

    /** Fills a phone-code-password screen with the issued code and submits it. */
    private static void enterWithCode(QMUIFragment f, String phone, String password) throws Exception {
        text(f, R.id.phone_yz, sendCode(f, phone));
        text(f, R.id.phone_pass, password);
        f.getView().findViewById(R.id.register).performClick();
    }
}
