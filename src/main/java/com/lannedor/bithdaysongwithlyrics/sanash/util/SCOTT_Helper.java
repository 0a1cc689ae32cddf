package com.lannedor.bithdaysongwithlyrics.sanash.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class SCOTT_Helper {

    /**
     * The app's private working folder (blur/, temp/, audio/ and the videos being made). It is
     * created when missing and is not scanned as media.
     */
    public static String getPath(Context context) {
        File file = new File(context.getFilesDir(), "work");
        file.mkdirs();
        return file.getAbsolutePath();
    }

    /**
     * The public folder the finished videos are saved in, created when missing. SCOTT_MyCreation
     * lists the videos whose path holds its name.
     */
    public static String getOutputPath(Context context) {
        File file = new File(Environment.getExternalStorageDirectory(), "My Photo Lyrical Video Maker");
        file.mkdirs();
        return file.getAbsolutePath();
    }

    public static void deleteFolder(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFolder(child);
            }
        }
        file.delete();
    }

    /**
     * The folders holding pictures, each with the path of its newest picture.
     */
    public static ArrayList<SCOTT_Bucket> getImageBuckets(Context context) {
        ArrayList<SCOTT_Bucket> buckets = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        int column_id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
        int column_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        int column_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            String id = cursor.getString(column_id);
            // Newest first, so the first row of a folder gives its cover picture.
            if (!ids.contains(id)) {
                ids.add(id);
                buckets.add(new SCOTT_Bucket(id, cursor.getString(column_name), cursor.getString(column_data)));
            }
        }
        cursor.close();
        return buckets;
    }

    /**
     * The picture paths of one folder, newest first.
     */
    public static ArrayList<String> getImagesByBucket(Context context, String bucketId) {
        ArrayList<String> paths = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{bucketId}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        int column_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(column_data));
        }
        cursor.close();
        return paths;
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLog(String message) {
        Log.d("SCOTT", message);
    }

    public static void showLog(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * The bitmap scaled to fit inside width x height, keeping its aspect ratio.
     */
    public static Bitmap resize(Bitmap image, int width, int height) {
        float ratio = Math.min((float) width / image.getWidth(), (float) height / image.getHeight());
        int newWidth = Math.max(1, Math.round(image.getWidth() * ratio));
        int newHeight = Math.max(1, Math.round(image.getHeight() * ratio));
        return Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
    }

    public static Bitmap getBitmapResize(Context context, Bitmap image, int width, int height) {
        return resize(image, width, height);
    }

    /**
     * Copies src to dst and tells the media scanner about dst.
     */
    public static void copyFile(Context context, File dst, File src) throws IOException {
        try (FileChannel in = new FileInputStream(src).getChannel(); FileChannel out = new FileOutputStream(dst).getChannel()) {
            in.transferTo(0, in.size(), out);
        }
        MediaScannerConnection.scanFile(context, new String[]{dst.getAbsolutePath()}, null, null);
    }

    /**
     * The media file's duration in ms, or 0 when it can't be read.
     */
    public static long getDuration(Context context, String path) {
        MediaPlayer player = new MediaPlayer();
        long duration = 0;
        try {
            player.setDataSource(path);
            player.prepare();
            duration = player.getDuration();
        } catch (Exception ex) {
            showLog("EEE", ex.toString());
        }
        player.release();
        return duration;
    }
}
