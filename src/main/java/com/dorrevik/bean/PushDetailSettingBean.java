/*
 * Read-only push settings: int switches, one per kind of notice, plus an overall all_push value
 * and a day_num count. push_mode holds a list of method codes that getPush_mode_name turns into
 * labels; it needs a Context to load the string resources.
 */
package com.dorrevik.bean;

import android.content.Context;

import com.dorrevik.R;

public class PushDetailSettingBean {
    private int all_push;
    private int is_ontime;
    private int is_outtime;
    private int is_forget;
    private int is_zero;
    private int is_online;
    private int is_fault;
    private int is_day;
    private int is_bundle;
    private int is_emergency;
    private int day_num;
    private String push_mode;

    public int getAll_push() {
        return all_push;
    }

    public int getIs_ontime() {
        return is_ontime;
    }

    public int getIs_outtime() {
        return is_outtime;
    }

    public int getIs_forget() {
        return is_forget;
    }

    public int getIs_zero() {
        return is_zero;
    }

    public int getIs_online() {
        return is_online;
    }

    public int getIs_fault() {
        return is_fault;
    }

    public int getIs_day() {
        return is_day;
    }

    public int getIs_bundle() {
        return is_bundle;
    }

    public int getIs_emergency() {
        return is_emergency;
    }

    public int getDay_num() {
        return day_num;
    }

    /**
     * The notice methods in push_mode ("1", "2", "1,2" or "") as their labels, joined with ", ":
     * 1 is notice_method_1 (app), 2 is notice_method_2 (e-mail); "" when none is set.
     */
    public String getPush_mode_name(Context context) {
        StringBuilder name = new StringBuilder();
        // A null push_mode skips the loop and returns "".
        if (push_mode != null) {
            for (String mode : push_mode.split(",")) {
                String label;
                // Each piece is trimmed, so "1, 2" matches the same as "1,2"; pieces other than 1
                // and 2 are skipped, including the single empty piece that "" splits into.
                if ("1".equals(mode.trim())) {
                    label = context.getString(R.string.notice_method_1);
                } else if ("2".equals(mode.trim())) {
                    label = context.getString(R.string.notice_method_2);
                } else {
                    continue;
                }
                // The separator goes in only before a second or later label, so "1,3" gives just
                // the first label with no trailing comma, "2,1" keeps that order, and "1,1" prints
                // the label twice.
                if (name.length() > 0) {
                    name.append(", ");
                }
                name.append(label);
            }
        }
        return name.toString();
    }
}
