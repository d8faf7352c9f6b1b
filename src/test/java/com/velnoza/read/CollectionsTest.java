/*
 * Drives the collections screen end to end. A new member is registered, and one text is collected
 * and one recording liked through the API. The screen is reached from the fourth page of
 * MainActivity's pager, through the third row of the mine menu. The test checks that both tabs
 * list one row each, that the rows' buttons remove both entries on the server, and that reopening
 * the screen lists a newly collected text. Every wait polls the main looper through
 * AppHost.waitFor, because the lists fill from background network calls.
 */
package com.velnoza.read;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.velnoza.read.module.UserBean;
import com.velnoza.read.net.ApiService;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.ui.activity.MainActivity;
import com.velnoza.read.ui.fragment.main.MineFragment;
import com.velnoza.read.ui.fragment.mine.MineCollFragment;
import com.velnoza.read.ui.fragment.mine.coll.CollRecordingFragment;
import com.velnoza.read.ui.fragment.mine.coll.CollZiYuanFragment;
import com.velnoza.read.utils.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Random;

/** J15: collected texts and liked recordings in the mine tab's collections screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectionsTest {

    private ApiService api;

    @Before
    public void setUp() {
        // Must run first, so the service taken below talks to the server started here.
        AppHost.start();
        HttpManager.getInstance();
        api = HttpManager.getApiService();
    }

    /** Collected and liked elsewhere, both show in the two tabs; the rows' buttons take them off the server. */
    @Test
    public void collectedTextAndLikedRecordingShowAndAreRemovedFromTheRows() throws Exception {
        UserBean me = newMember();
        Context ctx = RuntimeEnvironment.getApplication();
        AccountUtils.writeLoginMember(ctx, me);
        // Collects text 1 and likes recording 1 for the new member. Note that like takes the item
        // before the member id, while collect takes the member id first.
        api.collect(me.getId(), 1).blockingFirst();
        api.like(1, me.getId()).blockingFirst();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> fragment(main.getSupportFragmentManager(), MineFragment.class) != null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        RecyclerView menu = fragment(main.getSupportFragmentManager(), MineFragment.class).getView().findViewById(R.id.lmrecy);
        // The wait ensures the menu has at least three rows, so getChildAt(2) exists.
        AppHost.waitFor(() -> menu.getChildCount() > 2);
        menu.getChildAt(2).performClick();
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof MineCollFragment);

        RecyclerView texts = list(main, CollZiYuanFragment.class);
        RecyclerView tapes = list(main, CollRecordingFragment.class);
        // Adapter counts can change before the rows are laid out, so a second wait checks the
        // child views that the clicks below need.
        AppHost.waitFor(() -> texts.getAdapter().getItemCount() == 1 && tapes.getAdapter().getItemCount() == 1);
        AppHost.waitFor(() -> texts.getChildCount() == 1 && tapes.getChildCount() == 1);

        texts.getChildAt(0).findViewById(R.id.adapter_collct_lin).performClick();
        tapes.getChildAt(0).findViewById(R.id.adapter_love_lin).performClick();
        // The clicks send their requests in the background, so the test polls the server until
        // both lists are empty.
        AppHost.waitFor(() -> myCollects(me) == 0 && myLikes(me) == 0);

        // opened again, the screen shows its own pages
        api.collect(me.getId(), 2).blockingFirst();
        // Leaves the collections screen. The menu list taken earlier still belongs to the mine
        // page, so its third row is clicked again.
        main.onBackPressed();
        AppHost.waitFor(() -> !(main.getCurrentFragment() instanceof MineCollFragment));
        menu.getChildAt(2).performClick();
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof MineCollFragment);
        // The list is looked up anew because the reopened screen has its own child pages. It must
        // show only text 2, since text 1 was removed above.
        RecyclerView again = list(main, CollZiYuanFragment.class);
        AppHost.waitFor(() -> again.getChildCount() == 1);
    }

    private int myCollects(UserBean me) {
        // The server may return a null list when there is nothing, which counts as zero.
        List<?> l = api.getMyCollectList(1, me.getId()).blockingFirst().getData().getDataList();
        return l == null ? 0 : l.size();
    }

    private int myLikes(UserBean me) {
        List<?> l = api.getMyLikeList(1, 20, me.getId()).blockingFirst().getData().getDataList();
        return l == null ? 0 : l.size();
    }

    /** The list of the collections screen's page cls. */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> cls) throws Exception {
        // The pages are children of the collections screen, so they are looked up through its
        // child fragment manager.
        FragmentManager pages = main.getCurrentFragment().getChildFragmentManager();
        // The wait covers both the page being added and its view being created, since findViewById
        // needs that view.
        AppHost.waitFor(() -> fragment(pages, cls) != null && fragment(pages, cls).getView() != null);
        return fragment(pages, cls).getView().findViewById(R.id.lmrecy);
    }

    private static Fragment fragment(FragmentManager manager, Class<? extends Fragment> cls) {
        // Returns the first fragment of the class, or null. A null result keeps the waitFor
        // conditions polling.
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        return null;
    }

    private UserBean newMember() {
        // nextInt gives 0 to 89999999, so the suffix is always eight digits, from 10000000 to
        // 99999999. For example, 0 gives 13910000000, an eleven-digit number that passes
        // CheckUtil.isMobileNO. The random suffix keeps each run from reusing an already
        // registered phone.
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        // The code must be sent before registering, because smsCode reads the latest code printed
        // for this phone.
        api.sendCode(phone).blockingFirst();
        UserBean me = api.regist(phone, AppHost.smsCode(phone), "123456").blockingFirst().getData();
        assertTrue(me.getId() > 0);
        return me;
    }
}
