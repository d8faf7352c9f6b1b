/*
 * Boots the app under Robolectric the way a user launch would and reports what ends up on screen.
 * run() starts the server through AppHost, resolves the launcher activity from the package manager
 * and builds it. It waits until that activity is finishing, then builds whichever activity it
 * started next and lets the app run on. dump() walks that activity's view tree recursively, and
 * capture() renders the same decor view into a PNG, so both see the state left after the wait.
 */
package com.velnoza.read;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric: the server stand-in in-process, the LAUNCHER activity from the
 * manifest, the splash countdown, then the screen that follows it for -Dapp.seconds (default 6).
 * Prints the view tree with its texts and writes target/screenshots/launch.png.
 * Not matched by surefire's default includes; run with  mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void run() throws Exception {
        // The server is started before any activity is built.
        System.out.println("server stand-in: " + AppHost.start());
        Context ctx = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's LAUNCHER entry, so the test follows whatever
        // activity the manifest names rather than a fixed class.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        System.out.println("launching " + launch.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        // Waiting for isFinishing() rather than a fixed time keeps the test independent of how
        // long the countdown runs.
        AppHost.waitFor(() -> splash.isFinishing());
        // getNextStartedActivity pops the intent the splash passed to startActivity; Robolectric
        // does not start it, so it is built by hand below.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("splash gave way to " + next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(nextCls, next).setup().get();
        // pump is given 1000 times the seconds: -Dapp.seconds=10 gives 10000, and with the
        // property absent Long.getLong falls back to 6, giving 6000.
        AppHost.pump(1000L * Long.getLong("app.seconds", 6));
        dump(main.getWindow().getDecorView(), "");
        System.out.println("screenshot: " + capture(main, "launch"));
    }

    /**
     * Prints one line per visible view, indented two spaces per level, with its class, its
     * resource entry name when the id is positive, its laid-out size and, for a TextView, its
     * text; a view that is not VISIBLE is skipped together with all its children.
     */
    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // getResourceEntryName throws for an id that is not in the resources, such as one
            // generated at run time; the catch then leaves the id part empty.
            id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (Exception ignored) {
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    static File capture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so this must run after layout;
        // createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // With GraphicsMode NATIVE on the class, draw renders real pixels instead of leaving the
        // canvas blank.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the module root; the
        // absolute form makes the printed path usable.
        File out = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect; try-with-resources closes
            // the stream even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
