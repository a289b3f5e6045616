/*
 * Measures and empties the app's internal and external cache folders, walking each tree
 * recursively. A null or missing folder counts as zero bytes and is skipped when clearing.
 */
package com.prinetra.tools;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's internal and external cache folders.
 */
public class CacheUtil {

    /**
     * Their total size as text, e.g. "0K", "12.5K", "3.2M".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Under 1024 bytes shows as "0K". For example, 1,572,864 bytes is 1536K, which is 1024 or
        // more, so the result is "1.5M".
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.ROOT, "%.1fK", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.ROOT, "%.1fM", mb);
        }
        return String.format(Locale.ROOT, "%.1fG", mb / 1024);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file counts its length, and a folder sums its children; a folder whose listing
        // comes back null counts as zero.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is emptied before it is deleted, because File.delete fails on a
                // folder that is not empty. The two top folders themselves are kept.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
