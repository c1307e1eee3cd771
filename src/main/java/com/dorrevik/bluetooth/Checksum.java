package com.dorrevik.bluetooth;

public class Checksum {


    /**
     * calculate the checksum byte
     *
     * @param checksumBytes the bytes needed to calculate the checksum code
     *                      the length of the bytes calculating is
     *                      checksumBytes.length-1
     * @return the checksum code
     */
    public static byte checksum(byte[] checksumBytes) {
        // Example: {0x10, 0xF0, 0x05, any} sums to 0x105 and returns its low byte 0x05. Empty or
        // one-byte input returns 0.
        int sum = 0;
        //calculate the checksum
        for (int i = 0; i < checksumBytes.length - 1; i++) {
            sum += checksumBytes[i] & 0xFF;
        }
        return (byte) sum;
    }
}
