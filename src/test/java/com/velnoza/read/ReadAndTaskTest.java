/*
 * Drives MainActivity under Robolectric against the server whose address AppHost.start returns,
 * checking the read tab, a member's task page and a page opened from the banner. Each test builds
 * a fresh activity and waits on fragments or loaded URLs through AppHost.waitFor. It then takes
 * the WebView's client from its shadow and calls shouldOverrideUrlLoading, onReceivedError or
 * onReceivedHttpError directly. This shows which links stay in the page, which ones start
 * activities or fragments, and which failures show the error view. The task test first registers a
 * new member with the code read back from AppHost.smsCode and stores it through AccountUtils, so
 * the page URL carries that member's id.
 */
package com.velnoza.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnoza.read.module.UserBean;
import com.velnoza.read.net.ApiService;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.ui.activity.MainActivity;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.fragment.main.MineFragment;
import com.velnoza.read.ui.fragment.main.ReadFragment;
import com.velnoza.read.ui.fragment.mine.MineSetFragment;
import com.velnoza.read.ui.fragment.mine.MineTaskFragment;
import com.velnoza.read.ui.fragment.webview.WebViewFragment;
import com.velnoza.read.utils.AccountUtils;
import com.velnoza.read.widget.AppEmptyView;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J4 read tab, J16 task page and J19 web pages (the web host's pages and the links the app takes over). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadAndTaskTest {

    /**
     * Server address from AppHost.start, set before each test. Every expected URL is this string
     * with a path appended, such as base + "ReadBook/Index", so the checks rely on it ending in a
     * slash.
     */
    private String base;

    @Before
    public void setUp() {
        base = AppHost.start();
    }

    /** The read tab probes /api/home, then loads the read page; its links stay in the WebView. */
    @Test
    public void readTabLoadsTheReadPageAfterTheProbeAndKeepsLinks() throws Exception {
        // setup() takes the activity through create, start and resume, but the read fragment may
        // be added later, so the next line waits for it instead of looking it up at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> fragment(main, ReadFragment.class) != null);
        WebView web = fragment(main, ReadFragment.class).getView().findViewById(R.id.webview);
        // The read page is loaded only after the /api/home probe, so the test waits for the last
        // loaded URL to become ReadBook/Index rather than asserting right away.
        AppHost.waitFor(() -> (base + "ReadBook/Index").equals(shadowOf(web).getLastLoadedUrl()));

        // A Help link is loaded in the same WebView, so the last loaded URL becomes that link
        // instead of an activity being started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "Help");
        assertEquals(base + "Help", shadowOf(web).getLastLoadedUrl());
    }

    /** The task page's Record link opens recording with the task id; Bind opens settings when logged in. */
    @Test
    public void taskPageRecordLinkOpensRecordingWithTheTaskAndBindOpensSettings() throws Exception {
        HttpManager.getInstance();
        ApiService api = HttpManager.getApiService();
        // "139" followed by eight digits from 10000000 to 99999999; for example nextInt returning
        // 0 gives 13910000000. Each run therefore registers a new member that is unlikely to match
        // one from an earlier run.
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        api.sendCode(phone).blockingFirst();
        // Registration needs the code the server issued for this phone, which is read back through
        // AppHost.smsCode. The password is 123456.
        UserBean me = api.regist(phone, AppHost.smsCode(phone), "123456").blockingFirst().getData();
        // Storing the member makes the app treat it as logged in, which the task page URL (its
        // userid) and the Bind link below depend on.
        AccountUtils.writeLoginMember(RuntimeEnvironment.getApplication(), me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> fragment(main, MineFragment.class) != null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        RecyclerView menu = fragment(main, MineFragment.class).getView().findViewById(R.id.lmrecy);
        // Row index 1 is clicked next, so at least two rows must be laid out first.
        AppHost.waitFor(() -> menu.getChildCount() > 1);
        menu.getChildAt(1).performClick();
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof MineTaskFragment);
        WebView web = main.getCurrentFragment().getView().findViewById(R.id.webview);
        // The page URL carries the member id and type=0; a member with id 42 would give
        // ReadBook/MyTask?userid=42&type=0.
        String page = base + "ReadBook/MyTask?userid=" + me.getId() + "&type=0";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // The first Record link of the page the server serves for this member.
        String html;
        // Fetches the same page directly over HTTP to learn which Record link the server serves,
        // because the class and batch ids come from server data and can't be fixed in the test.
        try (InputStream in = new URL(page).openStream()) {
            // The \A delimiter matches only at the start of input, so Scanner returns the whole
            // stream as a single token.
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Group 1 is the link path without its leading slash, group 2 the classid and group 3 the
        // batchid. The ampersand appears as &amp; because the link sits inside HTML.
        Matcher m = Pattern.compile("href=\"/(ReadBook/Record\\?classid=(\\d+)&amp;batchid=(\\d+))\"").matcher(html);
        assertTrue(m.find());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A true return means the client handled the link itself instead of letting the WebView
        // load it. The &amp; is turned back into & so the query splits into its two parameters.
        assertTrue(client.shouldOverrideUrlLoading(web, base + m.group(1).replace("&amp;", "&")));
        Intent rec = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordingActivity.class.getName(), rec.getComponent().getClassName());
        // The task link gives flag 2 and mediaType 2, the classid goes into "id" and the batchid
        // into "taskId". For example, classid=5&batchid=9 gives id 5 and taskId 9.
        assertEquals(2, rec.getIntExtra("flag", 0));
        assertEquals(Integer.parseInt(m.group(2)), rec.getIntExtra("id", 0));
        assertEquals(2, rec.getIntExtra("mediaType", 0));
        assertEquals(Integer.parseInt(m.group(3)), rec.getIntExtra("taskId", 0));

        // a failed image leaves the page; only the page itself failing shows the error view
        AppEmptyView error = main.getCurrentFragment().getView().findViewById(R.id.emptiview);
        // Both failures are for subresources (isForMainFrame false): a refused connection for an
        // image, then a 404 for another image.
        client.onReceivedError(web, request(base + "a.png", false), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        });
        client.onReceivedHttpError(web, request(base + "b.png", false), notFound());
        assertFalse(error.isShowing());

        // A member is logged in here, so Bind leads to the settings fragment. In the banner test,
        // where nobody has logged in, the same link leads to login.
        client.shouldOverrideUrlLoading(web, base + "ReadBook/Bind");
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof MineSetFragment);
    }

    /** J19: a banner opens its page in WebViewFragment; Record?id= opens recording, Bind asks for login. */
    @Test
    public void bannerPageOpensAndItsLinksAreTakenOver() throws Exception {
        HttpManager.getInstance();
        // The expected URL comes from the first banner in the home data, which is the item whose
        // image is clicked below.
        String url = HttpManager.getApiService().getApp(0).blockingFirst().getData().getBanners().get(0).getUrl();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner view and its items only fill in once the home data arrives, so the test waits
        // for both.
        AppHost.waitFor(() -> main.findViewById(R.id.bgabanner) != null
                && ((BGABanner) main.findViewById(R.id.bgabanner)).getItemCount() > 0);
        BGABanner banner = main.findViewById(R.id.bgabanner);
        banner.getItemImageView(0).performClick();
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof WebViewFragment);
        WebView web = main.getCurrentFragment().getView().findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // This link form carries the text as "id" rather than "classid": id=3 becomes the "id"
        // extra and batchid=1 becomes "taskId".
        client.shouldOverrideUrlLoading(web, base + "ReadBook/Record?id=3&batchid=1");
        Intent rec = shadowOf(main).getNextStartedActivity();
        assertEquals(3, rec.getIntExtra("id", 0));
        assertEquals(1, rec.getIntExtra("taskId", 0));
        client.shouldOverrideUrlLoading(web, base + "ReadBook/Record?id=4"); // a text with no task
        rec = shadowOf(main).getNextStartedActivity();
        assertEquals(4, rec.getIntExtra("id", 0));
        // The default is -1 here, so reading 0 shows that taskId was put into the intent as 0, not
        // left out.
        assertEquals(0, rec.getIntExtra("taskId", -1));

        AppEmptyView error = main.getCurrentFragment().getView().findViewById(R.id.emptiview);
        // A 404 for a subresource such as the favicon is ignored.
        client.onReceivedHttpError(web, request(base + "favicon.ico", false), notFound());
        assertFalse(error.isShowing());
        // A 404 for the main frame at the page's own URL is the case that shows the error view.
        client.onReceivedHttpError(web, request(url, true), notFound());
        assertTrue(error.isShowing());
        // This test logs in no member, so Bind leads to LoginFragment instead of settings.
        client.shouldOverrideUrlLoading(web, base + "ReadBook/Bind");
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof LoginFragment);
    }

    /**
     * Minimal request; only the URL and isForMainFrame vary. The page flag is what separates a
     * failed page from a failed image or icon.
     */
    private static WebResourceRequest request(String url, boolean page) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return page; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * A 404 response with no headers and no body.
     */
    private static WebResourceResponse notFound() {
        return new WebResourceResponse("text/plain", "UTF-8", 404, "Not Found", null, null);
    }

    /**
     * Searches only the activity's top-level support fragments and returns the first instance of
     * cls. It returns null while no such fragment is added, which is why callers wait for
     * non-null.
     */
    private static Fragment fragment(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        return null;
    }
}
