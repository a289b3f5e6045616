package com.prinetra.tools;

import com.prinetra.wxapi.MD5Util;

public class MD5 {

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String toMD5(String str) {
        return MD5Util.MD5Encode(str, "utf-8");
    }
}
