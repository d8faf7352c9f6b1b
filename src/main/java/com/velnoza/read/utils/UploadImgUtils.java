/*
 * Runs a pick-or-shoot-then-crop image flow and hands the cropped file's path to a listener.
 * selectPhoto or selectCamera names two fresh files and starts the gallery (request 0) or camera
 * (request 2). The host must forward its onActivityResult calls here; that step turns the result
 * into a file URI and starts a crop (request 3) into the second file, whose path the crop result
 * then reports.
 */
package com.velnoza.read.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.lzy.FileUtils;
import com.qmuiteam.qmui.util.fileprovider.FileProvider8;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class UploadImgUtils {

    /**
     * mFile receives the camera photo and mCropFile the cropped image; both are replaced on every
     * selectPhoto or selectCamera call.
     */
    private static File mFile;
    private static File mCropFile;
    private static UploadImgUtils mInstance;
    private boolean isPhoto;

    private OnUploadListener mListener;

    /**
     * Double-checked lazy creation; all callers share one instance and therefore one listener.
     */
    public static UploadImgUtils getInstance() {
        if (mInstance == null) {
            synchronized (UploadImgUtils.class) {
                if (mInstance == null) {
                    mInstance = new UploadImgUtils();
                }
            }
        }
        return mInstance;
    }

    public void selectPhoto(Object obj) {
        // One millisecond stamp names both files, e.g. 123 gives 123.jpg and tmp_123.jpg, so the
        // pair belongs together.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        mFile = FileUtils.getInstance().getFile(timeStamp + ".jpg");
        mCropFile = FileUtils.getInstance().getFile("tmp_" + timeStamp + ".jpg");
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The result comes back to the Activity's or support Fragment's onActivityResult; any
        // other object starts nothing.
        if (obj instanceof Activity) {
            ((Activity) obj).startActivityForResult(intent, 0);
        } else if (obj instanceof Fragment) {
            ((Fragment) obj).startActivityForResult(intent, 0);
        }
    }

    public void selectCamera(Object obj) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        mFile = FileUtils.getInstance().getFile(timeStamp + ".jpg");
        mCropFile = FileUtils.getInstance().getFile("tmp_" + timeStamp + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (obj instanceof Activity) {
            // EXTRA_OUTPUT makes the camera write the full photo into mFile, through a content URI
            // built by FileProvider8.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider8.getUriForFile((Activity) obj, mFile));
        } else if (obj instanceof Fragment) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider8.getUriForFile(((Fragment) obj).getContext(), mFile));
        }
        if (obj instanceof Activity) {
            ((Activity) obj).startActivityForResult(intent, 2);
        } else if (obj instanceof Fragment) {
            ((Fragment) obj).startActivityForResult(intent, 2);
        }
    }

    private void photoClip(Object obj, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        try {
            if (obj instanceof Activity) {
                // Rebuilds a File from the URI, so it must be a file: URI; this is why gallery
                // content URIs are converted first.
                FileProvider8.setIntentDataAndType((Activity) obj, intent, "image/*", new File(new URI(uri.toString())), true);
            } else if (obj instanceof Fragment) {
                FileProvider8.setIntentDataAndType(((Fragment) obj).getContext(), intent, "image/*", new File(new URI(uri.toString())), true);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        intent.putExtra("crop", "true");
        // Asks for a 5:6 width-to-height crop box saved as JPEG into mCropFile.
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 6);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (obj instanceof Activity) {
            ((Activity) obj).startActivityForResult(intent, 3);
        } else if (obj instanceof Fragment) {
            ((Fragment) obj).startActivityForResult(intent, 3);
        }
    }

    /**
     * Reads the MediaStore DATA column of the first row to get a file path; with no cursor, the
     * URI's own path is returned. The Fragment's host activity supplies the resolver.
     */
    public String getRealPathFromURI(Uri contentUri, Object obj) {
        Activity activity = null;
        if (obj instanceof Activity) {
            activity = (Activity) obj;
        } else if (obj instanceof Fragment) {
            activity = ((Fragment) obj).getActivity();
        }
        Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    public void onActivityResult(Object obj, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0://图库
                if (data != null) {
                    Uri uri = data.getData();
                    // Any result whose string contains "content" is swapped for a file: URI of its
                    // real path; others pass on unchanged.
                    if (data.getDataString().contains("content")) {
                        uri = Uri.fromFile(new File(getRealPathFromURI(data.getData(), obj)));
                    }
                    if (uri != null) {
                        photoClip(obj, uri);
                    }
                }
                break;
            case 2://相机
                // The photo is taken from mFile as set by selectCamera, not from data, once the
                // camera reports that it took one.
                Uri uri = Uri.fromFile(mFile);
                if (uri != null && resultCode == Activity.RESULT_OK) {
                    photoClip(obj, uri);
                }
                break;
            case 3://裁剪
                if (data != null) {
                    // Reports mCropFile's path only when the crop returned data and a listener is
                    // set; otherwise the result is dropped.
                    if (mListener != null) {
                        String path = mCropFile.getPath();
                        mListener.onUpload(path);
                    }
                }
                break;
        }

    }

    public void setListener(OnUploadListener mListener) {
        // Replaces any earlier listener; on the singleton, only the last one set is called.
        this.mListener = mListener;
    }

    public interface OnUploadListener {
        void onUpload(String path);
    }

}
