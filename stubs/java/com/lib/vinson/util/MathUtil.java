// Stand-in replacement of the outside library's MathUtil class, written from the app's callers.
package com.lib.vinson.util;

/** Hex and bit conversions used for the radio's memory bytes. */
public class MathUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MathUtil() {
    }

    /** Lower-case hex of the bytes, two characters per byte, no separators ("" for null). */
    public static String bytesToHexFun1(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xff;
            out[2 * i] = HEX[v >>> 4];
            out[2 * i + 1] = HEX[v & 0x0f];
        }
        return new String(out);
    }

    /** Lower-case hex of n, at least two characters ("00".."ff" for a byte value). */
    public static String decimal2Hex(int n) {
        String s = Integer.toHexString(n < 0 ? n & 0xff : n);
        return s.length() < 2 ? "0" + s : s;
    }

    /**
     * Splits a hex byte ("00".."ff", one or two characters) into int[8] where index i holds bit i
     * (index 0 is the least significant bit). Returns null when the text is not a hex byte.
     */
    public static int[] hex2BinaryInt(String hex) {
        if (hex == null) {
            return null;
        }
        String text = hex.trim();
        if (text.isEmpty() || text.length() > 2) {
            return null;
        }
        int value = 0;
        for (int i = 0; i < text.length(); i++) {
            int d = Character.digit(text.charAt(i), 16);
            if (d < 0) {
                return null;
            }
            value = (value << 4) | d;
        }
        int[] bits = new int[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (value >> i) & 1;
        }
        return bits;
    }

    /**
     * The inverse of {@link #hex2BinaryInt}: bits (index i = bit i, any non-zero entry counts as 1)
     * to lower-case hex, left-padded with '0' to len characters.
     */
    public static String binaryInt2Hex(int[] bits, int len) {
        long value = 0;
        if (bits != null) {
            for (int i = 0; i < bits.length && i < 63; i++) {
                if (bits[i] != 0) {
                    value |= 1L << i;
                }
            }
        }
        StringBuilder sb = new StringBuilder(Long.toHexString(value));
        while (sb.length() < len) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
