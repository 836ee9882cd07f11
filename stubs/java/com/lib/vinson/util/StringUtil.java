// Stand-in replacement of the outside library's StringUtil class, written from the app's callers.
package com.lib.vinson.util;

import java.io.UnsupportedEncodingException;

/** Text helpers. */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Turns hex text (two characters per byte, e.g. "c4e3bac3") into bytes and decodes them with
     * the named charset (e.g. "GBK"). Trailing NUL characters are dropped. Empty, odd-length or
     * non-hex input, or an unknown charset, gives "".
     */
    public static String decode(String hex, String charsetName) {
        if (hex == null) {
            return "";
        }
        String text = hex.replaceAll("\\s", "");
        if (text.isEmpty() || text.length() % 2 != 0) {
            return "";
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(text.charAt(2 * i), 16);
            int lo = Character.digit(text.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return "";
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        String result;
        try {
            result = new String(bytes, charsetName == null ? "UTF-8" : charsetName);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        int end = result.length();
        while (end > 0 && result.charAt(end - 1) == '\u0000') {
            end--;
        }
        return result.substring(0, end);
    }
}
