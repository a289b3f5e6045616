/*
 * Hashes a string's bytes with MD5 and writes each of the 16 digest bytes as two lower-case hex
 * digits.
 */
package com.prinetra.wxapi;

import java.security.MessageDigest;

public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Lower-case hex MD5 (32 characters) of origin's bytes in charsetname; a null or empty charset
     * uses the platform default.
     */
    public static String MD5Encode(String origin, String charsetname) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = charsetname == null || charsetname.isEmpty()
                    ? origin.getBytes() : origin.getBytes(charsetname);
            byte[] digest = md.digest(bytes);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The high nibble comes first. The mask is needed because bytes are signed: 0xA5
                // is -91, -91 >> 4 is -6, and -6 & 0xf is 10, so the pair is "a5".
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (Exception e) {
            // Any failure, such as an unknown charset name, is rethrown unchecked, so callers need
            // no try block.
            throw new IllegalStateException(e);
        }
    }
}
