/*
 * Static lookup from a one-byte command code to an int length, read through getLength. The map
 * starts empty and only initLengths fills it, so that method has to run before any lookup, or
 * every code falls back to length 1. Most codes have length 1. The exceptions are 0x54 to 0x59
 * with 4, 0xD0 and 0xD1 with 2, 0xE0 with 8 and 0xB0 with 10.
 */
package com.dorrevik.bluetooth;

import java.util.HashMap;
import java.util.Map;

public class CommandLengthTable {

    /**
     * Public and mutable, so any code can add or replace entries, and every lookup shares this one
     * map.
     */
    public static Map<Byte, Integer> commandLengths = new HashMap<>();

    /**
     * Calling this again re-puts the same values, so the listed codes end up with these lengths
     * however often it runs.
     */
    public static void initLengths() {
        commandLengths.put((byte) 0x50, 1);
        commandLengths.put((byte) 0x51, 1);
        commandLengths.put((byte) 0x52, 1);
        commandLengths.put((byte) 0x53, 1);
        commandLengths.put((byte) 0x54, 4);
        commandLengths.put((byte) 0x55, 4);
        commandLengths.put((byte) 0x56, 4);
        commandLengths.put((byte) 0x57, 4);
        commandLengths.put((byte) 0x58, 4);
        commandLengths.put((byte) 0x59, 4);
        commandLengths.put((byte) 0x5A, 1);
        commandLengths.put((byte) 0x5B, 1);
        commandLengths.put((byte) 0x5C, 1);
        commandLengths.put((byte) 0x5B, 1);
        commandLengths.put((byte) 0x61, 1);
        commandLengths.put((byte) 0x62, 1);
        commandLengths.put((byte) 0x63, 1);
        commandLengths.put((byte) 0x64, 1);
        commandLengths.put((byte) 0x65, 1);
        commandLengths.put((byte) 0x66, 1);
        commandLengths.put((byte) 0x67, 1);
        commandLengths.put((byte) 0x68, 1);
        commandLengths.put((byte) 0x69, 1);
        commandLengths.put((byte) 0x71, 1);
        commandLengths.put((byte) 0x72, 1);
        commandLengths.put((byte) 0x73, 1);
        commandLengths.put((byte) 0x74, 1);
        commandLengths.put((byte) 0x75, 1);
        commandLengths.put((byte) 0x76, 1);
        commandLengths.put((byte) 0x77, 1);
        commandLengths.put((byte) 0x78, 1);
        commandLengths.put((byte) 0x79, 1);
        commandLengths.put((byte) 0x81, 1);
        commandLengths.put((byte) 0x82, 1);
        commandLengths.put((byte) 0x83, 1);
        commandLengths.put((byte) 0x84, 1);
        commandLengths.put((byte) 0x85, 1);
        commandLengths.put((byte) 0x86, 1);
        commandLengths.put((byte) 0x87, 1);
        commandLengths.put((byte) 0x88, 1);
        commandLengths.put((byte) 0x89, 1);
        commandLengths.put((byte) 0x01, 1);
        commandLengths.put((byte) 0x02, 1);
        commandLengths.put((byte) 0x03, 1);
        commandLengths.put((byte) 0x04, 1);
        commandLengths.put((byte) 0x10, 1);
        commandLengths.put((byte) 0x11, 1);
        commandLengths.put((byte) 0x12, 1);
        commandLengths.put((byte) 0x13, 1);
        commandLengths.put((byte) 0x21, 1);
        commandLengths.put((byte) 0x22, 1);
        commandLengths.put((byte) 0x23, 1);
        commandLengths.put((byte) 0x24, 1);
        commandLengths.put((byte) 0x25, 1);
        commandLengths.put((byte) 0x26, 1);
        commandLengths.put((byte) 0x27, 1);
        commandLengths.put((byte) 0x28, 1);
        commandLengths.put((byte) 0x29, 1);
        // Codes above 0x7F become negative Byte keys, so 0xD0 is stored as -48. getLength receives
        // the same byte value, so lookups still match.
        commandLengths.put((byte) (0xD0), 2);
        commandLengths.put((byte) (0xD1), 2);
        commandLengths.put((byte) (0xD2), 1);
        commandLengths.put((byte) (0xD3), 1);
        commandLengths.put((byte) (0xE0), 8);
        commandLengths.put((byte) (0xE1), 1);
        commandLengths.put((byte) (0xE2), 1);
        commandLengths.put((byte) (0xE3), 1);
        commandLengths.put((byte) (0xE4), 1);
        commandLengths.put((byte) (0xB0), 10);
    }

    public static int getLength(byte commandCode) {
        try {
            // get returns null for an unlisted code, and unboxing that null into the int return
            // type throws the NullPointerException caught below.
            return commandLengths.get(commandCode);
        } catch (NullPointerException e) {
            // unknown command codes default to length 1
            return 1;
        }
    }
}
