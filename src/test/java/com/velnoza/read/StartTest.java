/*
 * Starts SplashActivity, waits for it to finish and checks that the intent it started is for
 * MainActivity. It then builds MainActivity from that same intent. The test checks the main
 * fragment's four tab titles in order and waits until the discover page's lists reach the sizes
 * implied by the server's home data from getApp(0).
 */
package com.velnoza.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnoza.read.module.DevolopModule;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.ui.activity.MainActivity;
import com.velnoza.read.ui.activity.SplashActivity;
import com.velnoza.read.ui.adapter.ChannelViewPagerAdapter;
import com.velnoza.read.ui.fragment.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J1: the splash countdown gives way to the main screen, its four tabs and the discover page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Before
    public void setUp() {
        // Starts the server before the test, since the screens load their data from it.
        AppHost.start();
    }

    @Test
    public void splashOpensMainWithFourTabsAndFilledDiscoverPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes by itself after its countdown. The intent it started is then taken
        // from the application's shadow.
        AppHost.waitFor(splash::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof MainFragment);
        View page = main.getCurrentFragment().getView();
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // Order matters: tab i must show titles[i], so the discover tab comes first and the mine
        // tab fourth.
        int[] titles = {R.string.develop, R.string.read_all, R.string.voice, R.string.mine};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.table_title);
            assertEquals(main.getString(titles[i]), title.getText().toString());
        }

        // The discover page (first tab) shows the server's categories and recordings.
        DevolopModule home = HttpManager.getApiService().getApp(0).blockingFirst().getData();
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Item 0 of the pager's adapter is the discover page; its view is used directly to find
        // the two lists.
        View discover = ((ChannelViewPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = discover.findViewById(R.id.lmrecy);
        RecyclerView classify = discover.findViewById(R.id.banner_recyclerview);
        // The category list must match the module count exactly, while the main list needs at
        // least three rows more than the recordings. With 5 recordings that means 8 or more items.
        AppHost.waitFor(() -> classify.getAdapter().getItemCount() == home.getModules().size()
                && list.getAdapter().getItemCount() >= 3 + home.getTapes().getDataList().size());
        // A non-empty recording list means the wait above could not pass on the three extra rows
        // alone.
        assertTrue(home.getTapes().getDataList().size() > 0);
    }
}
