// Stand-in for the com.lzy FileUtils helper: a small replacement written from the app's calls.
package com.lzy;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Files in the app's picture folder: external files "Pictures", or files/Pictures without one. */
public class FileUtils {
    private static final FileUtils INSTANCE = new FileUtils();

    public static FileUtils getInstance() {
        return INSTANCE;
    }

    public File getFile(String name) {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application for the picture folder", e);
        }
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(app.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, name);
    }
}
