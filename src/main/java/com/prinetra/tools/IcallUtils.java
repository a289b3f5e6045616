/*
 * Static checks for phone numbers, passwords and blank strings, plus a six-digit code generator
 * and a helper that hides the soft keyboard.
 */
package com.prinetra.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Random;

public class IcallUtils {

    private static final Random RANDOM = new Random();

    /**
     * Eleven digits starting with 1, e.g. "13800138000".
     */
    public static boolean isPhone(String phone) {
        // matches must fit the whole string, so "+8613800138000" or a twelve-digit number fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * Letters and digits only, e.g. "abc123"; the callers check the length.
     */
    public static boolean isPwd(String pwd) {
        return pwd != null && pwd.matches("[0-9A-Za-z]+");
    }

    public static boolean isNull(String str) {
        // Whitespace counts as blank, so "  " gives true.
        return str == null || str.trim().length() == 0;
    }

    /**
     * A random six-digit verification code, e.g. "042917".
     */
    public static String getVCodeStr() {
        // %06d pads with zeros, so 42917 becomes "042917"; the bound makes 999999 the largest
        // code.
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
