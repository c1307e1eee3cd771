/*
 * Builds a BatteryInfo from fixed offsets: status from byte 9 and level from byte 12, so data
 * needs at least 13 bytes.
 */
package com.dorrevik.bluetooth;

public class ResponseParser {

    public static BatteryInfo parseStatus(byte[] data) {
        BatteryInfo batteryInfo = new BatteryInfo();
        batteryInfo.setStatus(data[9]);
        batteryInfo.setLevel(data[12]);
        return batteryInfo;
    }
}
