/*
 * Covers the discover tab's feed and the playing screen of RecordingActivity. Tests compare what
 * the screens show with what ApiService returns for the same member. They tap play, like and
 * record controls, then poll the server through getTapeById to see the counts and like state
 * change. open() builds RecordingActivity in PLAYING mode for a recording id, and newMember()
 * registers a fresh member with the issued SMS code. The feed's refresh layout is driven with
 * autoRefresh and autoLoadMore, and idle() advances the main looper until the layout is back at
 * rest.
 */
package com.velnoza.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.net.ApiService;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.ui.activity.MainActivity;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.fragment.main.DevolopFragment;
import com.velnoza.read.ui.fragment.recording.PlayingFragment;
import com.velnoza.read.utils.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Random;

/** J3 discover tab and J9 playing a recording, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayRecordingTest {

    /**
     * Set before each test; every direct request and check goes through it.
     */
    private ApiService api;

    @Before
    public void setUp() {
        AppHost.start();
        api = HttpManager.getInstance().getApiService();
    }

    /** Discover lists the server's feed; a tap plays the recording, counts the play and likes it on the server and in the feed. */
    @Test
    public void discoverOpensAndPlaysRecording() throws Exception {
        UserBean member = newMember();
        AccountUtils.writeLoginMember(RuntimeEnvironment.getApplication(), member);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = discover(main).getView().findViewById(R.id.lmrecy);
        // The feed is read from the server as this member, to compare with the feed on screen.
        List<RecordingModule> tapes = api.getApp(member.getId()).blockingFirst().getData().getTapes().getDataList();
        // The adapter holds three items before the tapes, so the first tape sits at position 3.
        AppHost.waitFor(() -> feed.getAdapter().getItemCount() == 3 + tapes.size());
        RecordingModule tape = tapes.get(0);
        // Position 3 may lie below the visible area; scrolling and waiting for its holder ensure
        // it is laid out before it is read.
        feed.scrollToPosition(3);
        AppHost.waitFor(() -> feed.findViewHolderForAdapterPosition(3) != null);
        View row = feed.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(tape.getTitle(), ((TextView) row.findViewById(R.id.devolop_title)).getText().toString());

        row.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordingActivity.class.getName(), open.getComponent().getClassName());
        // The intent carries the PLAYING mode and the tape id that RecordingActivity loads.
        assertEquals(RecordingActivity.PLAYING, open.getIntExtra("flag", 0));
        assertEquals(tape.getId(), open.getIntExtra("id", 0));

        // The listen count is taken from the feed data before the player opens, so the +1 below is
        // the play this screen counts.
        int listened = tape.getListenCount();
        RecordingActivity play = Robolectric.buildActivity(RecordingActivity.class, open).setup().get();
        View screen = play.getCurrentFragment().getView();
        AppHost.waitFor(() -> ((TextView) screen.findViewById(R.id.title)).getText().length() > 0);
        assertEquals(tape.getMedia().getTitle(), ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // Five items come before and five after the text lines, so a text of 12 lines gives 22.
        assertEquals(5 + tape.getMedia().getConList().size() + 5, ((RecyclerView) screen.findViewById(R.id.read_content)).getAdapter().getItemCount());
        AppHost.waitFor(() -> tape(tape.getId(), member).getListenCount() == listened + 1);

        // off Wi-Fi (Robolectric's network is mobile) the warning comes first; "continue" plays
        ShadowDialog.getLatestDialog().findViewById(R.id.pause_gono).performClick();
        AppHost.waitFor(() -> play.mediaPlayer != null && play.mediaPlayer.isPlaying());
        assertEquals("01:00", ((TextView) screen.findViewById(R.id.end_time)).getText().toString());
        screen.findViewById(R.id.start_recording).performClick();
        // Tapping start_recording while the recording plays pauses it.
        assertFalse(play.mediaPlayer.isPlaying());

        ImageView like = screen.findViewById(R.id.like_lin);
        // Likes are read from the server before the tap, so the change is checked as +1 and then
        // back again.
        int likes = tape(tape.getId(), member).getLikeCount();
        like.performClick();
        AppHost.waitFor(() -> tape(tape.getId(), member).isIsLike());
        assertEquals(likes + 1, tape(tape.getId(), member).getLikeCount());
        // shadowOf on the drawable exposes the resource it was created from, which shows which
        // like icon is shown.
        AppHost.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.mipmap.icon_like_selection);
        // the like reaches the discover row through LoveCollectUtils
        AppHost.waitFor(() -> shadowOf(((ImageView) feed.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.adapter_heart_img)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_heart_chenk);

        like.performClick();
        AppHost.waitFor(() -> !tape(tape.getId(), member).isIsLike());
        assertEquals(likes, tape(tape.getId(), member).getLikeCount());
        AppHost.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.mipmap.icon_like);

        // after a load-more the list can be pulled again, and that refresh reaches the server
        SmartRefreshLayout pull = discover(main).getView().findViewById(R.id.smartfresh);
        // autoLoadMore must report that it started; idle then waits until the layout is back to
        // RefreshState.None.
        assertTrue(pull.autoLoadMore());
        AppHost.waitFor(() -> idle(pull));
        // A new recording added on the server makes the next refresh show one more feed item.
        api.uploadMediasRead(tape.getMedia().getId(), member.getId(), 3, "media/tape_1.wav", "", true).blockingFirst();
        assertTrue(pull.autoRefresh());
        // The refresh counts as done only when the layout is idle and the list has grown by one.
        AppHost.waitFor(() -> idle(pull) && feed.getAdapter().getItemCount() == 3 + tapes.size() + 1);
        assertTrue(pull.autoLoadMore());
        AppHost.waitFor(() -> idle(pull));
    }

    /** Logged out, like opens the login screen and sends nothing. */
    @Test
    public void likeLoggedOutOpensLogin() throws Exception {
        // getApp and getTapeById are queried with member id 0, matching the logged-out state of
        // this test.
        RecordingModule tape = api.getApp(0).blockingFirst().getData().getTapes().getDataList().get(0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RecordingActivity.class)
                .putExtra("flag", RecordingActivity.PLAYING).putExtra("id", tape.getId());
        RecordingActivity play = Robolectric.buildActivity(RecordingActivity.class, open).setup().get();
        View screen = play.getCurrentFragment().getView();
        AppHost.waitFor(() -> ((TextView) screen.findViewById(R.id.title)).getText().length() > 0);
        int likes = api.getTapeById(tape.getId(), 0).blockingFirst().getData().getLikeCount();
        screen.findViewById(R.id.like_lin).performClick();
        // The like tap must lead to LoginFragment, and the server's count must stay unchanged.
        AppHost.waitFor(() -> play.getCurrentFragment() instanceof LoginFragment);
        assertEquals(likes, api.getTapeById(tape.getId(), 0).blockingFirst().getData().getLikeCount());
    }

    /** A tap while the recording still prepares pauses it (start() would put a device's player in error); the next tap plays. */
    @Test
    public void tapWhilePreparingPausesThenPlays() throws Exception {
        RecordingActivity play = open(api.getApp(0).blockingFirst().getData().getTapes().getDataList().get(0).getId());
        // The mobile-network warning comes up first, and its continue button starts the recording
        // preparing.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pause_gono) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.pause_gono).performClick();
        // With EMULATE, calling start() before preparation finishes puts the shadow player into
        // its error state, as on a device, so a wrong call would show the failure toast checked
        // below.
        shadowOf(play.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        View start = play.getCurrentFragment().getView().findViewById(R.id.start_recording);
        start.performClick();
        // Within 300 ms, the first tap must leave the player paused and show no playback-failure
        // toast.
        AppHost.pump(300);
        assertFalse(play.mediaPlayer.isPlaying());
        assertNotEquals("播放失败", ShadowToast.getTextOfLatestToast());
        start.performClick();
        AppHost.waitFor(() -> play.mediaPlayer.isPlaying());
    }

    /** A recording that came without its text (net_check) has nothing to record: the button leaves the page as it is. */
    @Test
    public void recordWithoutTextStaysOnPage() throws Exception {
        AccountUtils.writeLoginMember(RuntimeEnvironment.getApplication(), newMember());
        RecordingModule tape = api.getApp(0).blockingFirst().getData().getTapes().getDataList().get(0);
        RecordingActivity play = open(tape.getId());
        PlayingFragment page = (PlayingFragment) play.getCurrentFragment();
        AppHost.waitFor(() -> ((TextView) page.getView().findViewById(R.id.title)).getText().length() > 0);
        // The page's data is replaced by the same tape without its media.
        tape.setMedia(null);
        page.recordingModule(tape);
        page.getView().findViewById(R.id.recording).performClick();
        AppHost.pump(100);
        assertTrue(play.getCurrentFragment() instanceof PlayingFragment);
    }

    private static RecordingActivity open(int id) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RecordingActivity.class)
                .putExtra("flag", RecordingActivity.PLAYING).putExtra("id", id);
        return Robolectric.buildActivity(RecordingActivity.class, open).setup().get();
    }

    /** Lets the refresh layout's animations run on; true once it is back at rest. */
    private static boolean idle(SmartRefreshLayout pull) {
        // Each call advances the main looper by 100 ms, so polling it through waitFor moves the
        // animations forward step by step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return pull.getState() == RefreshState.None;
    }

    private RecordingModule tape(int id, UserBean member) {
        return api.getTapeById(id, member.getId()).blockingFirst().getData();
    }

    private static DevolopFragment discover(MainActivity main) throws Exception {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first DevolopFragment among the activity's fragments is the discover tab; if
            // there is none, the test fails.
            if (f instanceof DevolopFragment) return (DevolopFragment) f;
        }
        throw new AssertionError("no discover tab");
    }

    private UserBean newMember() {
        // 10000000 + nextInt(90000000) always has eight digits, so the phone runs from 13910000000
        // to 13999999999 and is registered with the code AppHost reports.
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        api.sendCode(phone).blockingFirst();
        return api.regist(phone, AppHost.smsCode(phone), "123456").blockingFirst().getData();
    }
}
