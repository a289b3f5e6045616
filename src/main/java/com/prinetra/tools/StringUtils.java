package com.prinetra.tools;

import android.content.Context;
import android.preference.PreferenceManager;

import com.prinetra.R;

public class StringUtils {

    /**
     * True for null or a string of only blanks.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    public static boolean isNotBlank(String str) {
        return !isNull(str);
    }

    /**
     * Null becomes "", since request maps refuse null values.
     */
    public static String judgeString(String str) {
        return str == null ? "" : str;
    }

    /**
     * The saved login flag that UserConfig writes at login and clears at logout.
     */
    public static boolean isLogin(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.icallstorage_login), false);
    }
}
