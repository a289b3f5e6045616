package com.prinetra.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class TUtils {

    private static ProgressDialog sProgressDialog;

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * One progress dialog at a time; cancelProgressDialog closes it.
     */
    public static void showProgressDialog(String msg, Context context) {
        cancelProgressDialog();
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setMessage(msg);
        sProgressDialog.setCancelable(false);
        sProgressDialog.show();
    }

    public static void cancelProgressDialog() {
        if (sProgressDialog != null) {
            if (sProgressDialog.isShowing()) {
                sProgressDialog.dismiss();
            }
            sProgressDialog = null;
        }
    }

    /**
     * Writes the bitmap as JPEG to the "data" folder of external storage and returns the file's
     * path, or null when it can't be written.
     */
    public static String saveTempBitmap(Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "data");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True for an image file suffix such as ".jpg" or ".PNG".
     */
    public static boolean isPic(String suffix) {
        String s = suffix.toLowerCase(Locale.ROOT);
        return s.equals(".jpg") || s.equals(".jpeg") || s.equals(".png") || s.equals(".bmp")
                || s.equals(".gif") || s.equals(".webp");
    }
}
