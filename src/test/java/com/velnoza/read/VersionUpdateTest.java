/*
 * Robolectric tests of the version check MainActivity makes when it starts, and of the update path
 * from that check to the package installer. AppHost.start() runs before each test, and the tests
 * use AppHost.waitFor to poll for results that arrive later. Expected values come from the same
 * version endpoint through HttpManager's api service rather than from fixed text. The first test
 * follows a dialog's update button to an install intent and compares the downloaded file byte for
 * byte. The second test sets the installed versionName to "1.1" and checks that no dialog appears.
 */
package com.velnoza.read;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.velnoza.read.config.AppConfig;
import com.velnoza.read.module.VersionModel;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J2: the version check on start, the update dialog and the download handed to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VersionUpdateTest {

    /**
     * The Robolectric application: its shadow records started activities, where the install intent
     * is read from, and its files dir holds the install-package folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void newerVersionShowsDialogAndUpdateEndsInInstaller() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after the version response arrives, so the test polls
        // ShadowDialog instead of reading it right after setup().
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Fetches the latest version again with arguments 1 and "1.0", blocking on the first
        // emission, so the assertions follow whatever the server returns.
        VersionModel latest = HttpManager.getApiService().getNew(1, "1.0").blockingFirst().getData();
        assertEquals(main.getString(R.string.version_app, latest.getVersion()),
                ((TextView) dialog.findViewById(R.id.tip)).getText().toString());
        assertEquals(latest.getUpdateContent(), ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        // Tapping update must close the dialog straight away; the install intent is only looked
        // for after that.
        dialog.findViewById(R.id.version_news_up).performClick();
        assertFalse(dialog.isShowing());
        Intent[] install = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the lambda stores it in the
        // one-slot array when the condition is true.
        AppHost.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The read grant is needed because the data is a content URI from FileProvider, not a file
        // path.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The installer gets the downloaded package, in the install-package folder, through the FileProvider.
        File apk = new File(new File(app.getFilesDir(), AppConfig.InstallPackage), Uri.parse(latest.getDownloadUrl()).getLastPathSegment());
        // The expected URI uses the authority package name plus ".fileprovider"; for a download
        // URL ending in "/app.apk", the file is files/<InstallPackage>/app.apk.
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", apk), install[0].getData());
        try (InputStream in = new FileInputStream(apk)) {
            // A second download of the same URL must match the stored file exactly, so a partial
            // file fails.
            assertArrayEquals(get(latest.getDownloadUrl()), read(in));
        }
    }

    @Test
    public void equalVersionShowsNoDialog() throws Exception {
        // Changes the versionName the package manager reports before the activity starts and makes
        // its check.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for a logged response line ("<-- ") for Version/GetNew under HttpManager.TAG, so
        // the check has been answered before the test asserts that no dialog appeared.
        AppHost.waitFor(() -> ShadowLog.getLogsForTag(HttpManager.TAG).stream()
                .anyMatch(l -> l.msg.startsWith("<-- ") && l.msg.contains("Version/GetNew")));
        // Lets the app handle the response first, so assertNull cannot pass only because the
        // handling has not run yet.
        AppHost.pump(300);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Downloads url with a separate plain OkHttpClient and returns the body bytes;
     * try-with-resources closes the stream.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().byteStream()) {
            return read(in);
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8192-byte chunks until read returns -1, writing only n bytes each time because
        // a read may fill less than the buffer.
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
