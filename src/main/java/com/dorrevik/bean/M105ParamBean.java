package com.dorrevik.bean;

import java.util.Locale;

public class M105ParamBean {
    private String time_format;
    private String alarm_voice;
    private String alarm_ring;
    private String keypad_tone;
    private String alarm_clock_duration;

    public String getAlarm_clock_duration() {
        return alarm_clock_duration;
    }

    /**
     * Option index of time_format: 0 = 24 hours, 1 = 12 hours; -1 when unknown or empty.
     */
    public int getTime_format_label() {
        return index(time_format, 1);
    }

    /**
     * Option index of alarm_voice: 0 silent, 1 low, 2 high; -1 when unknown or empty.
     */
    public int getAlarm_voice_label() {
        return index(alarm_voice, 2);
    }

    /**
     * Option index of alarm_ring: 0 kind 1, 1 kind 2; -1 when unknown or empty.
     */
    public int getAlarm_ring_label() {
        return index(alarm_ring, 1);
    }

    /**
     * Option index of keypad_tone: 0 off, 1 on; -1 when unknown or empty.
     */
    public int getKeypad_tone_label() {
        return index(keypad_tone, 1);
    }

    /**
     * alarm_clock_duration (minutes) as "HH:MM", e.g. 90 gives "01:30"; "" when empty or not a
     * number.
     */
    public String getAlarm_clock_duration_label() {
        try {
            int minutes = Integer.parseInt(alarm_clock_duration.trim());
            return String.format(Locale.getDefault(), "%02d:%02d", minutes / 60, minutes % 60);
        } catch (Exception e) {
            return "";
        }
    }

    private static int index(String value, int max) {
        try {
            int i = Integer.parseInt(value.trim());
            return i >= 0 && i <= max ? i : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
