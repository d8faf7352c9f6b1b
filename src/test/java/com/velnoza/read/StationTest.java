package com.velnoza.read;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.ui.activity.MainActivity;
import com.velnoza.read.ui.activity.RadioStationActivity;
import com.velnoza.read.ui.adapter.RadioStationAdapter;
import com.velnoza.read.ui.fragment.station.RadioStationFragment;
import com.velnoza.read.ui.fragment.station.StationFragment;
import com.velnoza.read.ui.fragment.station.StationPlayingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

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
        AppHost.waitFor(() -> main.findViewById(R.id.station1) != null);
        main.findViewById(R.id.station1).performClick();
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof StationFragment);
        RecyclerView grid = main.getCurrentFragment().getView().findViewById(R.id.lmrecy);
        AppHost.waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RadioStationActivity.class.getName(), open.getComponent().getClassName());

        RadioStationActivity station = Robolectric.buildActivity(RadioStationActivity.class, open).setup().get();
        AppHost.waitFor(() -> station.findViewById(R.id.lmrecy) != null);
        RecyclerView rows = station.findViewById(R.id.lmrecy);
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
        AppHost.waitFor(() -> playing(tapped, adapter.getItem(last)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppHost.waitFor(() -> playing(tapped, first));
        station.onBackPressed();
        AppHost.waitFor(() -> station.getCurrentFragment() instanceof RadioStationFragment);
        assertEquals(0, adapter.getSetCheckPosition());

        station.findViewById(R.id.all_play).performClick();
        AppHost.waitFor(() -> station.getCurrentFragment() instanceof StationPlayingFragment);
        StationPlayingFragment playing = (StationPlayingFragment) station.getCurrentFragment();
        AppHost.waitFor(() -> playing(playing, first));

        playing.getView().findViewById(R.id.next).performClick();
        AppHost.waitFor(() -> playing(playing, second));
    }

    private static boolean playing(StationPlayingFragment f, RecordingModule tape) {
        MediaPlayer p = f.mediaPlayer;
        return p != null && p.isPlaying() && DataSource.toDataSource(tape.getFilePath()).equals(shadowOf(p).getDataSource());
    }
}
