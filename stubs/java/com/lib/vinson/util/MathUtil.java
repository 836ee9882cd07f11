// Stand-in replacement of the outside library's MathUtil class, written from the app's callers.
package com.lib.vinson.util;

/** Hex and bit conversions of the radio's memory bytes. */
public class MathUtil {

    /** Lower-case hex of the bytes, two characters a byte. */
    public static String bytesToHexFun1(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(decimal2Hex(b & 0xff));
        }
        return hex.toString();
    }

    /** Two-character lower-case hex of a byte value. */
    public static String decimal2Hex(int n) {
        return String.format("%02x", n);
    }

    /**
     * The bits of a hex byte, index i holding bit i (index 0 the least significant), or null when
     * the text is not a hex byte.
     */
    public static int[] hex2BinaryInt(String hex) {
        int value;
        try {
            value = Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
            return null;
        }
        if (value < 0 || value > 0xff) {
            return null;
        }
        int[] bits = new int[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (value >> i) & 1;
        }
        return bits;
    }

    /** The inverse of hex2BinaryInt: the bits as lower-case hex of len characters. */
    public static String binaryInt2Hex(int[] bits, int len) {
        int value = 0;
        for (int i = 0; i < bits.length; i++) {
            value |= bits[i] << i;
        }
        return String.format("%0" + len + "x", value);
    }
}
