/*
 * Exercises the mine tab of MainActivity and the screens it opens: settings, my recordings and my
 * texts. Each test registers a fresh member directly through ApiService and stores it with
 * AccountUtils, so the app starts logged in. It then builds MainActivity and taps menu rows found
 * by their label text. Recordings and texts the screens should list are created through the API
 * before the activity is built, and results are checked both in the RecyclerView and by asking the
 * server. click() asserts that each tap was handled and pumps briefly, so fragment changes land
 * before the next step.
 */
package com.velnoza.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnoza.read.config.AppConfigUtil;
import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.net.ApiService;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.ui.activity.MainActivity;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.fragment.UploadFragment;
import com.velnoza.read.ui.fragment.login.ChangePdFragment;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.fragment.main.MineFragment;
import com.velnoza.read.ui.fragment.mine.MineSetFragment;
import com.velnoza.read.ui.fragment.recording.MineRecordingPlayFragment;
import com.velnoza.read.utils.AccountUtils;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J12 mine tab, J17 settings, J13 my recordings, J14 my texts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTest {

    /**
     * Set in setUp; api serves every setup step and check that bypasses the UI.
     */
    private Application app;
    private ApiService api;

    @Before
    public void setUp() {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        // getInstance runs before getApiService is read.
        HttpManager.getInstance();
        api = HttpManager.getApiService();
    }

    @Test
    public void settingsSwitchPlaybackLogOut() throws Exception {
        UserBean member = login();
        MainActivity main = openMain();
        assertEquals(member.getNickName(), notLogin(main).getText().toString());
        row(main, R.string.mine_set);
        View set = main.getCurrentFragment().getView();
        CheckBox netTip = set.findViewById(R.id.net_tip);
        // The net_tip box starts checked, and one click unchecks it.
        assertTrue(netTip.isChecked());
        netTip.performClick();
        // the same setting the player's mobile-network warning reads
        assertFalse(AppConfigUtil.getWifePlayAll(app));
        // A newly built RecordingActivity reads the same stored setting, so it also reports false.
        assertFalse(Robolectric.buildActivity(RecordingActivity.class).setup().get().isNetWifiPlay());
        click(set.findViewById(R.id.change_pd));
        assertTrue(main.getCurrentFragment() instanceof ChangePdFragment);
        // Back from the change-password screen returns to settings; pump lets the pop finish
        // first.
        main.onBackPressed();
        AppHost.pump(100);
        assertTrue(main.getCurrentFragment() instanceof MineSetFragment);
        click(main.getCurrentFragment().getView().findViewById(R.id.login_out));
        // Logging out clears the member held by the activity.
        assertNull(main.userBean);
        assertEquals(app.getString(R.string.not_login), notLogin(main).getText().toString());
        row(main, R.string.mine_recording);
        // Once logged out, the recordings row leads to login instead.
        assertTrue(main.getCurrentFragment() instanceof LoginFragment);
    }

    @Test
    public void myRecordingsPublishAndDelete() throws Exception {
        UserBean member = login();
        for (int i = 0; i < 2; i++) {
            // Two uploads for this member give the list two rows.
            api.uploadMediasRead(1, member.getId(), 20, "media/tape_1.wav", "media/bg_lake.png", false).blockingFirst();
        }
        MainActivity main = openMain();
        row(main, R.string.mine_recording);
        View list = main.getCurrentFragment().getView();
        RecyclerView rv = list.findViewById(R.id.lmrecy);
        AppHost.waitFor(() -> rv.getChildCount() == 3); // spacer header + 2 rows
        // Index 1 is the first recording row, below the header at index 0.
        assertEquals(app.getString(R.string.app_from), ((TextView) rv.getChildAt(1).findViewById(R.id.adapter_from)).getText().toString());
        click(rv.getChildAt(1));
        Intent play = shadowOf(main).getNextStartedActivity();
        // The row opens RecordingActivity in PLAYING_MY mode and carries the recording id.
        assertEquals(RecordingActivity.PLAYING_MY, play.getIntExtra("flag", 0));
        int id = play.getIntExtra("id", 0);
        RecordingActivity player = Robolectric.buildActivity(RecordingActivity.class, play).setup().get();
        assertTrue(player.getCurrentFragment() instanceof MineRecordingPlayFragment);
        View playView = player.getCurrentFragment().getView();
        AppHost.waitFor(() -> ((TextView) playView.findViewById(R.id.title)).getText().length() > 0);
        click(playView.findViewById(R.id.release_lin));
        // The publish button is found by its text inside the latest dialog.
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.publish)));
        // The publish is confirmed when the server reports status 1 for this recording.
        AppHost.waitFor(() -> api.getTapeById(id, member.getId()).blockingFirst().getData().getStatus() == 1);

        // After the right top-bar button, tapping row 1 and then delete removes one recording: the
        // list drops to the header plus one row, and the server lists one.
        click(list.findViewById(R.id.qmui_topbar_right_share));
        click(rv.getChildAt(1));
        click(list.findViewById(R.id.delete));
        AppHost.waitFor(() -> rv.getChildCount() == 2
                && api.getMyList(member.getId(), 1).blockingFirst().getData().getDataList().size() == 1);
    }

    /** One of my recordings that came without its text (net_check) has nothing to record again: repeat leaves the page as it is. */
    @Test
    public void repeatWithoutTextStaysOnPage() throws Exception {
        UserBean member = login();
        api.uploadMediasRead(1, member.getId(), 20, "media/tape_1.wav", "", false).blockingFirst();
        RecordingModule tape = api.getMyList(member.getId(), 1).blockingFirst().getData().getDataList().get(0);
        Intent play = new Intent(app, RecordingActivity.class).putExtra("flag", RecordingActivity.PLAYING_MY).putExtra("id", tape.getId());
        RecordingActivity player = Robolectric.buildActivity(RecordingActivity.class, play).setup().get();
        MineRecordingPlayFragment page = (MineRecordingPlayFragment) player.getCurrentFragment();
        AppHost.waitFor(() -> ((TextView) page.getView().findViewById(R.id.title)).getText().length() > 0);
        // The loaded tape is given back to the page with its media cleared, so the page now holds
        // a recording without text.
        tape.setMedia(null);
        page.recordingModule(tape);
        click(page.getView().findViewById(R.id.repeat_lin));
        assertTrue(player.getCurrentFragment() instanceof MineRecordingPlayFragment);
    }

    @Test
    public void myTextsListAndDelete() throws Exception {
        UserBean member = login();
        // Two saved texts give the list a header plus two rows.
        api.save(member.getId(), "第一篇", "我", "第一行").blockingFirst();
        api.save(member.getId(), "第二篇", "我", "第二行").blockingFirst();
        MainActivity main = openMain();
        row(main, R.string.mine_material);
        View list = main.getCurrentFragment().getView();
        RecyclerView rv = list.findViewById(R.id.lmrecy);
        AppHost.waitFor(() -> rv.getChildCount() == 3);
        click(list.findViewById(R.id.qmui_topbar_right_share));
        click(rv.getChildAt(1));
        click(list.findViewById(R.id.delete));
        // The deletion is checked both on screen and through getFreereadMyList.
        AppHost.waitFor(() -> rv.getChildCount() == 2
                && api.getFreereadMyList(member.getId(), 1).blockingFirst().getData().getDataList().size() == 1);
    }

    @Test
    public void myTextsEmptyOffersUpload() throws Exception {
        login();
        MainActivity main = openMain();
        row(main, R.string.mine_material);
        View upload = main.getCurrentFragment().getView().findViewById(R.id.bottom_button);
        // With no texts, the bottom button appears once the empty list has loaded.
        AppHost.waitFor(() -> upload.getVisibility() == View.VISIBLE);
        click(upload);
        assertTrue(main.getCurrentFragment() instanceof UploadFragment);
    }

    /** A fresh member registered with the server's SMS code, stored as logged in. */
    private UserBean login() {
        // 10000000 + nextInt(90000000) always has eight digits, so the phone runs from 13910000000
        // to 13999999999.
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        api.sendCode(phone).blockingFirst();
        // The code issued by sendCode is read through AppHost and used to register with password
        // 123456; getData is the new member.
        UserBean member = api.regist(phone, AppHost.smsCode(phone), "123456").blockingFirst().getData();
        // Storing the member before MainActivity is built makes the app start logged in.
        AccountUtils.writeLoginMember(app, member);
        return member;
    }

    private MainActivity openMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // pump gives the tabs time to settle before tests look for their views.
        AppHost.pump(200);
        return main;
    }

    /** The mine tab page shown in the main screen. */
    private static View mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Requiring an attached view skips any MineFragment whose view is not on screen.
            if (f instanceof MineFragment && f.getView() != null && f.getView().isAttachedToWindow()) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static TextView notLogin(MainActivity main) {
        return mine(main).findViewById(R.id.not_login);
    }

    /** Taps the mine tab's menu row with this label. */
    private void row(MainActivity main, int label) throws Exception {
        // The label is matched exactly against the resource string.
        click(withText(mine(main).findViewById(R.id.lmrecy), app.getString(label)));
    }

    private static void click(View v) throws Exception {
        // performClick returns false when no listener handled the tap, so a dead button fails here
        // instead of at a later step.
        assertTrue(v.performClick());
        AppHost.pump(100);
    }

    /** The view holding a TextView with exactly this text: the text's clickable ancestor or itself. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        // Searches children depth-first in order, and the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
