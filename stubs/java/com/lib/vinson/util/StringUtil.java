// Stand-in replacement of the outside library's StringUtil class, written from the app's callers.
package com.lib.vinson.util;

import java.nio.charset.Charset;

public class StringUtil {

    /**
     * Decodes hex text, two characters a byte (e.g. "c4e3bac3"), in the named charset (e.g. "GBK").
     */
    public static String decode(String hex, String charsetName) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, Charset.forName(charsetName));
    }
}
