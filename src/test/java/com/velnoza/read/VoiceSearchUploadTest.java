/*
 * Robolectric tests of MainActivity's voice page, reached by selecting tab index 2: category lists
 * and collecting, search with stored history, and the upload form that leads to RecordingActivity.
 * openVoiceTab builds the activity into the main field, and the helpers search() and voiceView()
 * then read main, so every test calls openVoiceTab first. Members are registered fresh through the
 * API: a random phone number, then sendCode, then regist with the code that AppHost.smsCode
 * returns. Each UI result is polled with AppHost.waitFor, and some results are also checked
 * against the server through HttpManager's api service.
 */
package com.velnoza.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velnoza.read.config.InforConfig;
import com.velnoza.read.module.MediaModule;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.net.ApiService;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.ui.activity.MainActivity;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.fragment.SearchFragment;
import com.velnoza.read.ui.fragment.UploadFragment;
import com.velnoza.read.ui.fragment.login.LoginFragment;
import com.velnoza.read.ui.fragment.main.VoiceFragment;
import com.velnoza.read.utils.AccountUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J5 voice tab, J6 search and J7 upload, started from MainActivity's voice page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VoiceSearchUploadTest {

    /**
     * Set only by openVoiceTab; search() and voiceView() dereference it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void voiceListsCategoryAndCollects() throws Exception {
        View voice = openVoiceTab();
        RecyclerView list = voice.findViewById(R.id.lmrecy);
        List<String> poems = Arrays.asList("静夜思", "春晓", "登鹳雀楼", "江雪", "如梦令", "清平乐·村居");
        // titles() reads only the rows that are laid out, so any non-empty subset of the six poems
        // passes.
        AppHost.waitFor(() -> !titles(list).isEmpty() && poems.containsAll(titles(list)));
        // the second parent chip (散文) reloads the list with that module only
        RecyclerView chips = voice.findViewById(R.id.classify_ry);
        // Chip adapter position 1; the list must then hold only prose titles.
        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        List<String> prose = Arrays.asList("晨读", "雨后的小路", "学而（节选）");
        AppHost.waitFor(() -> !titles(list).isEmpty() && prose.containsAll(titles(list)));

        // logged out, collecting opens the login screen; logging in there comes back
        row(list, 0).findViewById(R.id.adapter_collct_lin).performClick();
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof LoginFragment);
        String phone = newPhone();
        // Registers with password "123456", the password typed into the login form below.
        UserBean member = register(phone);
        View login = main.getCurrentFragment().getView();
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.phone_pass)).setText("123456");
        login.findViewById(R.id.login).performClick();
        AppHost.waitFor(() -> !(main.getCurrentFragment() instanceof LoginFragment));
        AppHost.pump(800); // the voice tab reloads its list 500 ms after a login

        String title = ((TextView) row(list, 0).findViewById(R.id.adapter_title)).getText().toString();
        assertTrue(prose.contains(title)); // back on the voice tab as it was left
        row(list, 0).findViewById(R.id.adapter_collct_lin).performClick();
        String collected = main.getString(R.string.collct_have);
        // Collecting is done when the first row's count label shows the collct_have string.
        AppHost.waitFor(() -> collected.equals(((TextView) row(list, 0).findViewById(R.id.adapter_collect_num)).getText().toString()));
        // Confirms on the server that the title is on page 1 of the member's collect list, not
        // only in the UI.
        assertTrue(titlesOf(HttpManager.getApiService().getMyCollectList(1, member.getId()).blockingFirst().getData().getDataList()).contains(title));
    }

    @Test
    public void searchFindsByTitleWordAndKeepsHistory() throws Exception {
        View voice = openVoiceTab();
        voice.findViewById(R.id.search).performClick();
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof SearchFragment);
        View search = main.getCurrentFragment().getView();
        RecyclerView results = search.findViewById(R.id.recycler_result);
        // Types the key into the current fragment's box and fires IME_ACTION_SEARCH.
        search("鹳雀");
        AppHost.waitFor(() -> titles(results).contains("登鹳雀楼"));
        // "雀" ends the entry "鹳雀" but is an entry of its own
        search("雀");
        search("春");
        // Repeating "雀" moves it to the front instead of adding a duplicate, so the history reads
        // newest first: 雀, 春, 鹳雀.
        search("雀");
        AppHost.waitFor(() -> history(search).equals(Arrays.asList("雀", "春", "鹳雀")));
        // Stored as the entries joined by "#", newest first, followed by "#search@member"; after
        // clearing, only "search@member" is left.
        assertEquals("雀#春#鹳雀#search@member", InforConfig.getHistory(main));
        search("无此文"); // no result: the earlier results go
        AppHost.waitFor(() -> search.findViewById(R.id.no_resout).getVisibility() == View.VISIBLE);
        // With no result, the result list is GONE while the no_resout view is VISIBLE.
        assertEquals(View.GONE, results.getVisibility());

        // a new search screen shows the stored history; clear empties it
        main.onBackPressed();
        AppHost.waitFor(() -> !(main.getCurrentFragment() instanceof SearchFragment));
        voice.findViewById(R.id.search).performClick();
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof SearchFragment);
        View again = main.getCurrentFragment().getView();
        // "无此文" was kept in the history even though it found nothing.
        AppHost.waitFor(() -> history(again).equals(Arrays.asList("无此文", "雀", "春", "鹳雀")));
        again.findViewById(R.id.clear).performClick();
        AppHost.waitFor(() -> history(again).isEmpty());
        // The history block is hidden once the history is empty.
        assertEquals(View.GONE, again.findViewById(R.id.search_lint).getVisibility());
        assertEquals("search@member", InforConfig.getHistory(main));
    }

    @Test
    public void uploadSavesOwnTextAndOpensRecording() throws Exception {
        UserBean member = register(newPhone());
        // Writes the member as logged in directly, so the upload form opens without the login
        // screen.
        AccountUtils.writeLoginMember(RuntimeEnvironment.getApplication(), member);
        View voice = openVoiceTab();
        voice.findViewById(R.id.upload).performClick();
        AppHost.waitFor(() -> main.getCurrentFragment() instanceof UploadFragment);
        View form = main.getCurrentFragment().getView();
        View button = form.findViewById(R.id.upload);
        String title = "我的短文" + member.getId();
        ((EditText) form.findViewById(R.id.upload_title_input)).setText(title);
        ((EditText) form.findViewById(R.id.upload_author_input)).setText("我");
        // Title and author alone leave the button disabled; the content text enables it.
        assertFalse(button.isEnabled());
        ((EditText) form.findViewById(R.id.upload_content_input)).setText("第一行\n第二行");
        assertTrue(button.isEnabled());
        button.performClick();

        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it next.
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("flag", 0));
        assertEquals(2, next.getIntExtra("mediaType", 0));
        // The new text must come first on page 1 of the member's own list, and its id must be the
        // "id" extra passed to RecordingActivity.
        List<MediaModule> mine = HttpManager.getApiService().getFreereadMyList(member.getId(), 1).blockingFirst().getData().getDataList();
        assertEquals(title, mine.get(0).getTitle());
        assertEquals(mine.get(0).getId(), next.getIntExtra("id", 0));
    }

    /** Starts the main screen and selects the voice tab; returns the voice page's view. */
    private View openVoiceTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> main.findViewById(R.id.tab_layout) != null);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppHost.waitFor(() -> voiceView() != null);
        return voiceView();
    }

    private View voiceView() {
        // Returns null until a VoiceFragment is added, and also while its view is null, which is
        // why openVoiceTab polls it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VoiceFragment) return f.getView();
        }
        return null;
    }

    private void search(String key) {
        // Reads the current fragment, so this is valid only while SearchFragment is current.
        EditText edit = main.getCurrentFragment().getView().findViewById(R.id.search_eidt);
        edit.setText(key);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View row(RecyclerView list, int position) {
        // Works only for rows that are laid out; findViewHolderForAdapterPosition gives null for
        // others.
        return list.findViewHolderForAdapterPosition(position + 1).itemView; // after the header row
    }

    private static List<String> history(View search) {
        // Collects the laid-out children of the history list in screen order.
        RecyclerView rv = search.findViewById(R.id.recycle);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_search_title)).getText().toString());
        }
        return out;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.adapter_title);
            // Children without an adapter_title view are skipped, so only titled rows count.
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    private static List<String> titlesOf(List<MediaModule> list) {
        List<String> out = new ArrayList<>();
        for (MediaModule m : list) out.add(m.getTitle());
        return out;
    }

    private static String newPhone() {
        // "139" plus eight digits from 10000000 to 99999999; nextInt giving 5 yields
        // "13910000005".
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    private static UserBean register(String phone) {
        ApiService api = HttpManager.getApiService();
        // A code must be requested before regist; AppHost.smsCode supplies it.
        api.sendCode(phone).blockingFirst();
        return api.regist(phone, AppHost.smsCode(phone), "123456").blockingFirst().getData();
    }
}
