/*
 * Checks station playback in RadioStationActivity against the server from AppHost.start. The first
 * test goes from discover's station entry to a station's list and follows the order of playback.
 * The others open the first station's player directly through openPlayer and check preparing,
 * release and the record button. Playback is judged through StationPlayingFragment's mediaPlayer
 * field and its Robolectric shadow: a recording counts as playing when the player plays and its
 * data source equals that recording's file path. Each player first shows a network warning, and
 * its pause_gono button must be pressed before anything plays.
 */
package com.velnoza.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.module.StarModel;
import com.velnoza.read.net.ApiService;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.ui.activity.MainActivity;
import com.velnoza.read.ui.activity.RadioStationActivity;
import com.velnoza.read.ui.adapter.RadioStationAdapter;
import com.velnoza.read.ui.fragment.station.RadioStationFragment;
import com.velnoza.read.ui.fragment.station.StationFragment;
import com.velnoza.read.ui.fragment.station.StationPlayingFragment;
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
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Random;

/** J18: a station from the discover tab, its recordings, played one after another. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StationTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    /** Discover's station entry, a station's page of recordings: the last row plays and wraps to the first, which the list then highlights; "play all" plays the first, next plays the second. */
    @Test
    public void stationListsItsRecordingsAndPlaysThemOneAfterAnother() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The station entry appears only after the discover page has loaded.
        AppHost.waitFor(() -> main.findViewById(R.id.station1) != null);
        main.findViewById(R.id.station1).performClick();
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof StationFragment);
        RecyclerView grid = main.getCurrentFragment().getView().findViewById(R.id.lmrecy);
        AppHost.waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        // A grid click starts a new activity instead of a fragment, so that activity is built next
        // from the same intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RadioStationActivity.class.getName(), open.getComponent().getClassName());

        RadioStationActivity station = Robolectric.buildActivity(RadioStationActivity.class, open).setup().get();
        AppHost.waitFor(() -> station.findViewById(R.id.lmrecy) != null);
        RecyclerView rows = station.findViewById(R.id.lmrecy);
        // At least two rows are needed so that first and second are different recordings.
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        RadioStationAdapter adapter = (RadioStationAdapter) rows.getAdapter();
        RecordingModule first = adapter.getItem(0);
        RecordingModule second = adapter.getItem(1);

        // the last row plays, wraps to the first when it ends, and the list then highlights the first
        int last = adapter.getItemCount() - 1;
        rows.findViewHolderForAdapterPosition(last).itemView.performClick();
        AppHost.waitFor(() -> station.getCurrentFragment() instanceof StationPlayingFragment);
        StationPlayingFragment tapped = (StationPlayingFragment) station.getCurrentFragment();
        // Robolectric's network is mobile: the warning comes first, "continue" plays (and is kept).
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.pause_gono).performClick();
        // Playback must first be on the last row.
        AppHost.waitFor(() -> playing(tapped, adapter.getItem(last)));
        // Advancing the main looper's clock by 61 seconds lets the playback run to its end, after
        // which playback is expected to wrap to the first row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppHost.waitFor(() -> playing(tapped, first));
        station.onBackPressed();
        AppHost.waitFor(() -> station.getCurrentFragment() instanceof RadioStationFragment);
        // Back on the list, the highlighted position is 0, the row that is now playing.
        assertEquals(0, adapter.getSetCheckPosition());

        station.findViewById(R.id.all_play).performClick();
        AppHost.waitFor(() -> station.getCurrentFragment() instanceof StationPlayingFragment);
        StationPlayingFragment playing = (StationPlayingFragment) station.getCurrentFragment();
        // "Play all" starts from the first recording.
        AppHost.waitFor(() -> playing(playing, first));

        playing.getView().findViewById(R.id.next).performClick();
        // Next moves on to the second recording.
        AppHost.waitFor(() -> playing(playing, second));
    }

    /** Leaving the playing screen releases its player. */
    @Test
    public void leavingThePlayerReleasesIt() throws Exception {
        StationPlayingFragment playing = openPlayer();
        ShadowDialog.getLatestDialog().findViewById(R.id.pause_gono).performClick();
        // Waits until playing before leaving, so the release happens from a playing player.
        AppHost.waitFor(() -> playing.mediaPlayer.isPlaying());
        playing.getActivity().onBackPressed();
        // END is the state the shadow player reaches after release().
        AppHost.waitFor(() -> shadowOf(playing.mediaPlayer).getState() == ShadowMediaPlayer.State.END);
    }

    /** A tap while the recording still prepares pauses it (start() would put a device's player in error); the next tap plays. */
    @Test
    public void tapWhilePreparingPausesThenPlays() throws Exception {
        StationPlayingFragment playing = openPlayer();
        ShadowDialog.getLatestDialog().findViewById(R.id.pause_gono).performClick();
        // With EMULATE, the shadow player reacts to a call in the wrong state as a device player
        // would, instead of throwing. A start() during preparing would therefore surface as an
        // error.
        shadowOf(playing.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        View start = playing.getView().findViewById(R.id.start_recording);
        start.performClick();
        // After the tap, the player must not be playing and the latest toast must not be the
        // failure text.
        AppHost.pump(300);
        assertFalse(playing.mediaPlayer.isPlaying());
        assertNotEquals("播放失败", ShadowToast.getTextOfLatestToast());
        start.performClick();
        AppHost.waitFor(() -> playing.mediaPlayer.isPlaying());
    }

    /** A recording that came without its text (net_check) has nothing to record: the button opens nothing. */
    @Test
    public void recordWithoutTextOpensNothing() throws Exception {
        ApiService api = HttpManager.getInstance().getApiService();
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        api.sendCode(phone).blockingFirst();
        AccountUtils.writeLoginMember(RuntimeEnvironment.getApplication(),
                api.regist(phone, AppHost.smsCode(phone), "123456").blockingFirst().getData());
        StationPlayingFragment playing = openPlayer();
        RadioStationActivity station = (RadioStationActivity) playing.getActivity();
        // Takes the first station's first page, clears the media of its first recording and hands
        // the page to the fragment as if it had loaded that way.
        RecordingListModule page = api.getTapeByPage(firstStation().getIdStr(), 1, 1, 0).blockingFirst().getData();
        page.getDataList().get(0).setMedia(null);
        playing.recordingListModule(page);
        playing.getView().findViewById(R.id.recording).performClick();
        // No started activity means the record button opened nothing.
        assertNull(shadowOf(station).getNextStartedActivity());
    }

    /** The first station's first recording, its player opened as the station page opens it; the mobile-network warning showing. */
    private static StationPlayingFragment openPlayer() throws Exception {
        // The station model goes into the "modle" extra, which the station activity reads.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RadioStationActivity.class).putExtra("modle", firstStation());
        RadioStationActivity station = Robolectric.buildActivity(RadioStationActivity.class, open).setup().get();
        // Opens the player directly with the first station and 1, as the station page would.
        station.startFragment(StationPlayingFragment.newInstenceFragment(firstStation(), 1));
        // Returns once the warning dialog with its continue button exists, so callers can press
        // it.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pause_gono) != null);
        return (StationPlayingFragment) station.getCurrentFragment();
    }

    private static StarModel.DataBean firstStation() {
        // Each call asks the server again and returns the first entry of getAllModules(0).
        return HttpManager.getInstance().getApiService().getAllModules(0).blockingFirst().getData().get(0);
    }

    private static boolean playing(StationPlayingFragment f, RecordingModule tape) {
        MediaPlayer p = f.mediaPlayer;
        // The file path is converted with DataSource.toDataSource so it compares equal to the data
        // source the shadow player recorded.
        return p != null && p.isPlaying() && DataSource.toDataSource(tape.getFilePath()).equals(shadowOf(p).getDataSource());
    }
}
