/*
 * Conversions between byte arrays, unsigned big-endian integers and hexadecimal text, plus a
 * subsequence search inside a byte array.
 */
package com.dorrevik.util;

/**
 * 字节工具（蓝牙帧）
 */
public class ByteUtil {

    /**
     * pattern 在 src 中从 from 起第一次出现的位置，没有时返回 -1
     */
    public static int indexOf(byte[] src, byte[] pattern, int from) {
        if (src == null || pattern == null || pattern.length == 0)
            return -1;
        outer:
        for (int i = Math.max(from, 0); i <= src.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (src[i + j] != pattern[j])
                    continue outer;
            }
            return i;
        }
        return -1;
    }

    /**
     * 低 16 位，两个字节，高位在前 {hi, lo}
     */
    public static byte[] intToBytes(int value) {
        // Bits above the low 16 are dropped, e.g. 0x12345 gives {0x23, 0x45}.
        return new byte[]{(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF)};
    }

    /**
     * 无符号整数，高位在前，如 {0x07, 0xE4} → 2020
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // Masking with 0xFF stops a negative byte such as 0xE4 from sign-extending; with more
            // than four bytes only the last four stay in the int.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * 大写十六进制，无分隔，如 {0x0A, 0x00} → "0A00"
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask turns byte -1 into 255, so it prints as FF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 大写十六进制，以空格分隔，如 "AC 23 3F"
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0)
                sb.append(' ');
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串 → 字节，如 "1A2B" → {0x1A, 0x2B}；奇数位时前补 0
     */
    public static byte[] stringToBytes(String hex) {
        String s = hex.replace(" ", "");
        if (s.length() % 2 != 0)
            s = "0" + s;
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // A pair that is not valid hex makes Integer.parseInt throw NumberFormatException;
            // "ABC" is padded to "0ABC" and gives {0x0A, 0xBC}.
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
