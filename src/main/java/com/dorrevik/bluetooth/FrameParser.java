/*
 * Static helpers that read fields from frames whose first byte is 0xBB. They return null or -1 for
 * a null frame or one that does not start with 0xBB.
 */
package com.dorrevik.bluetooth;

public class FrameParser {

    public static byte[] getPayload(byte[] frame) {
        if (frame == null) return null;
        if (frame[0] != (byte) 0xBB) return null;
        // Drops the first four bytes and the last byte, so a 10-byte frame gives bytes 4 to 8.
        byte[] payload = new byte[frame.length - 5];
        System.arraycopy(frame, 4, payload, 0, frame.length - 5);
        return payload;
    }

    public static byte getCommandCode(byte[] frame) {
        if (frame == null || frame[0] != (byte) 0xBB) return -0x01;
        return frame[5];
    }

    public static byte getSubCommandCode(byte[] frame) {
        if (frame == null || frame[0] != (byte) 0xBB) return -0x01;
        if (frame.length > 6) {
            return frame[6];
        }
        return -0x01;
    }

    public static byte[] getPayloadFrom(byte[] frame, int i) {
        if (frame == null) return null;
        if (frame[0] != (byte) 0xBB) return null;
        byte[] payload = new byte[frame.length - 5 - i];
        // Skips i more bytes after the four-byte header, so a 10-byte frame with i = 2 copies
        // bytes 6 to 8.
        System.arraycopy(frame, 4 + i, payload, 0, frame.length - 5 - i);
        return payload;
    }


}
