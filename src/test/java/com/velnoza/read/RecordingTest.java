/*
 * Exercises RecordingActivity end to end. Before each test, logIn registers and logs in a new
 * member and grants the storage and audio permissions. Each test then opens the activity for text
 * id 1, waits for its title and drives the screen by clicks. Dialog buttons are found by their
 * visible text through click, and the fragment's popup windows are reached by reflection on its
 * private fields. Results are checked on the server: the member's list from getMyList, the
 * uploaded file fetched over HTTP and compared byte for byte with test.mp3 on external storage,
 * and the cover against the text's images. The third test instead checks the intents started for
 * camera, gallery and crop.
 */
package com.velnoza.read;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.net.ApiService;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.config.AppConfigUtil;
import com.velnoza.read.ui.activity.RecordingActivity;
import com.velnoza.read.ui.fragment.recording.RecordingFragment;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.velnoza.read.utils.AccountUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J8: recording a reading of a text and saving it published. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordingTest {

    /**
     * Set in logIn and used both to set up the member and to read back what the tests saved.
     */
    private ApiService api;
    /**
     * The member registered for this test; myList reads that member's recordings by id.
     */
    private UserBean member;

    @Before
    public void logIn() {
        AppHost.start();
        HttpManager.getInstance();
        api = HttpManager.getApiService();
        // The random factor cast to int is 0 to 89999998, so the phone is 139 followed by eight
        // digits from 10000000 to 99999998.
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        api.sendCode(phone).blockingFirst();
        member = api.regist(phone, AppHost.smsCode(phone), "123456").blockingFirst().getData();
        AccountUtils.writeLoginMember(RuntimeEnvironment.getApplication(), member);
        // With these granted, recording can start and the file can be written without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void recordsAndPublishesAReading() throws Exception {
        RecordingActivity activity = open();
        View start = activity.findViewById(R.id.start_recording);
        start.performClick(); // the first time only the tip about recording shows
        // The tip's button is found by its text i_kong and pressed. The recording itself is then
        // started by record.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.i_kong));
        record(activity);
        // About two seconds were recorded, so the shown end time is 00:02.
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.end_time)).getText().toString());

        activity.findViewById(R.id.save_lin).performClick();
        // publish_save is the choice that publishes, and the later check expects status 1. The
        // save_only choice in the next test gives status 0.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.publish_save));
        // Saving and uploading happen asynchronously, so the list is polled until the new
        // recording appears.
        AppHost.waitFor(() -> !myList().isEmpty());
        RecordingModule tape = myList().get(0);
        // medId 1 is the text id put into the intent by open.
        assertEquals(1, tape.getMedId());
        assertEquals(2, tape.getDuration());
        assertEquals(1, tape.getStatus());
        // The server's copy must equal the local test.mp3 byte for byte, showing the upload kept
        // the recording unchanged.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(tape.getFilePath()).build())
                .execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "test.mp3").toPath()), served);
    }

    /** "无" music lets recording start; the custom picture slot left unused keeps the shown cover. */
    @Test
    public void noMusicAndUnusedCustomPictureStillRecordAndSave() throws Exception {
        RecordingActivity activity = open();
        // With this set to false for the current app version, record below is expected to start at
        // the first tap, without the tip dialog that the first test has to dismiss.
        AppConfigUtil.setVersionRecording(activity, QMUIPackageHelper.getAppVersion(activity), false);
        activity.findViewById(R.id.back_lin).performClick();
        // Confirms the music popup without picking a row.
        popup(activity, "popupMusic").findViewById(R.id.sure).performClick();
        activity.findViewById(R.id.user_lin).performClick();
        View pictures = popup(activity, "popupBackGroud");
        // The picture rows arrive asynchronously. Row 0 is the custom slot, and more than one row
        // means the text's own pictures are listed too.
        AppHost.waitFor(() -> ((ViewGroup) pictures.findViewById(R.id.recycle)).getChildCount() > 1);
        ((ViewGroup) pictures.findViewById(R.id.recycle)).getChildAt(0).performClick();
        // Cancelling the dialog opened from the custom slot leaves no custom picture set.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.cansle));

        record(activity);
        activity.findViewById(R.id.save_lin).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.save_only));
        AppHost.waitFor(() -> !myList().isEmpty());
        RecordingModule tape = myList().get(0);
        assertEquals(0, tape.getStatus());
        // The saved cover must equal the first image of text 1 as the server lists it, the one
        // that was shown.
        assertEquals(api.getMediasById(1).blockingFirst().getData().getImgList().get(0).getFilePath(), tape.getCoverImg());
    }

    /** The custom picture slot: a cancelled camera starts no crop; a gallery picture whose path has a space is cropped. */
    @Test
    public void cameraCancelAndGalleryPictureGoToCropOnlyWithAPicture() throws Exception {
        RecordingActivity activity = open();
        // With camera permission granted, the slot starts the camera intent instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.user_lin).performClick();
        View pictures = popup(activity, "popupBackGroud");
        AppHost.waitFor(() -> ((ViewGroup) pictures.findViewById(R.id.recycle)).getChildCount() > 1);
        ((ViewGroup) pictures.findViewById(R.id.recycle)).getChildAt(0).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.camera));
        ShadowActivity shadow = shadowOf(activity);
        // Returns a cancelled result to the camera request. The following assert expects no
        // further activity for result, so no crop starts.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());

        ((ViewGroup) pictures.findViewById(R.id.recycle)).getChildAt(0).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.from_pictre));
        Uri picked = Uri.parse("content://gallery.example/images/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.ImageColumns.DATA));
        row.setResults(new Object[][]{{new File(Environment.getExternalStorageDirectory(), "My Pictures/a.jpg").getPath()}});
        // The resolver answers a query for the picked URI with one row whose DATA column holds a
        // path containing a space, so the activity takes the file path from this cursor.
        shadowOf(activity.getContentResolver()).setCursor(picked, row);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Uri.getPath returns the decoded path, so this check holds whether or not the space was
        // encoded in the crop intent's URI.
        assertTrue(shadow.getNextStartedActivityForResult().intent.getData().getPath().endsWith("/My Pictures/a.jpg"));
    }

    private RecordingActivity open() throws Exception {
        // RECODING as flag, text id 1 and mediaType 0 are the extras the recording screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingActivity.class)
                .putExtra("flag", RecordingActivity.RECODING).putExtra("id", 1).putExtra("mediaType", 0);
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.title);
        // The title only shows once text 1 has loaded from the server, so no clicks happen before
        // the screen has its data.
        AppHost.waitFor(() -> "静夜思".contentEquals(title.getText()));
        return activity;
    }

    /** Records about two seconds; the stand-in microphone writes the file meanwhile. */
    private static void record(RecordingActivity activity) throws Exception {
        View start = activity.findViewById(R.id.start_recording);
        // The first tap starts recording. After the shown time ends in 00:02, the second tap stops
        // it.
        start.performClick();
        TextView time = activity.findViewById(R.id.recording_time);
        AppHost.waitFor(() -> time.getText().toString().endsWith("00:02"));
        start.performClick();
        // The recorded file must exist and be non-empty once recording stops.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "test.mp3").length() > 0);
    }

    /** The content of the fragment's popup window, as the user sees it. */
    private static View popup(RecordingActivity activity, String name) throws Exception {
        // The field is looked up by the name given as a string, so renaming it in
        // RecordingFragment makes this throw NoSuchFieldException.
        Field f = RecordingFragment.class.getDeclaredField(name);
        f.setAccessible(true);
        View content = ((PopupWindow) f.get(activity.getCurrentFragment())).getContentView();
        // AppHost.pump(50) runs before returning, so pending work is handled before the caller
        // touches the popup.
        AppHost.pump(50);
        return content;
    }

    private List<RecordingModule> myList() {
        // The member is new in each test, so the first page holds only what this test saved, and
        // get(0) is that recording.
        return api.getMyList(member.getId(), 1).blockingFirst().getData().getDataList();
    }

    /** Clicks the view under root showing text. */
    private static boolean click(View root, String text) {
        // Depth-first, children in order. performClick returns false when a matching view has no
        // click listener, in which case the search goes on to later views.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
