/*
 * Keeps each string in a file in the cache folder "ACache", named after the key's hashCode. put
 * overwrites that file and getAsString reads it back whole, and get creates the folder first when
 * it is missing. Failures in writing or reading are printed rather than thrown, and a failed read
 * returns null.
 */
package com.prinetra.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Strings kept as files, one per key, in the app's cache folder "ACache".
 */
public class ACache {

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // mkdirs returns false when the folder already exists; that result is ignored.
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, String value) {
        // FileOutputStream truncates an existing file, so a shorter value fully replaces a longer
        // one.
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved string, or null when there is none.
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The file's length sizes the buffer. The loop then reads until the buffer is full or
            // the stream ends early, and only the bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        return new File(mDir, String.valueOf(key.hashCode()));
    }
}
