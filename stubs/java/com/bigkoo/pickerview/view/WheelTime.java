// Stand-in for Android-PickerView 3.2.5 (com.bigkoo.pickerview.view.WheelTime), which no registry here
// serves. Drives the date/time WheelViews found in the given view (ids or tags year, month, day, hour,
// min, second; the type says which show): years within the range, months and days that exist in the
// chosen year and month and fall within the range. getTime() gives "yyyy-M-d H:m:s".
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelTime {

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private View view;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    private WheelView wv_seconds;
    private int gravity;
    private TimePickerView.Type type;

    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private int startMonth = 1;
    private int endMonth = 12;
    private int startDay = 1;
    private int endDay = 31;

    public WheelTime(View view, TimePickerView.Type type, int gravity, int textSize) {
        super();
        this.view = view;
        this.type = type;
        this.gravity = gravity;
        // The wheels are found through WheelOptions.findWheel, by id or tag. The library's
        // WheelTime looks them up by its own R.id values.
        wv_year = WheelOptions.findWheel(view, "year");
        wv_month = WheelOptions.findWheel(view, "month");
        wv_day = WheelOptions.findWheel(view, "day");
        wv_hours = WheelOptions.findWheel(view, "hour");
        wv_mins = WheelOptions.findWheel(view, "min");
        wv_seconds = WheelOptions.findWheel(view, "second");
        for (WheelView wheel : wheels()) {
            if (wheel != null) {
                wheel.setTextSize(textSize);
            }
        }
    }

    private WheelView[] wheels() {
        return new WheelView[]{wv_year, wv_month, wv_day, wv_hours, wv_mins, wv_seconds};
    }

    /** Shows the date; month is 0-based as in Calendar. */
    public void setPicker(int year, int month, int day) {
        setPicker(year, month, day, 0, 0, 0);
    }

    public void setPicker(int year, final int month, int day, int h, int m, int s) {
        // Numbers go into the wheels as decimal strings through setItems. selectedMonth and
        // selectedDay parse those strings back. The library fills these wheels through
        // NumericWheelAdapter instead.
        wv_year.setItems(numbers(startYear, endYear));
        wv_year.setCurrentItem(year - startYear);
        refreshMonths(month + 1);
        refreshDays(day);
        wv_hours.setItems(numbers(0, 23));
        wv_hours.setCurrentItem(h);
        wv_mins.setItems(numbers(0, 59));
        wv_mins.setCurrentItem(m);
        wv_seconds.setItems(numbers(0, 59));
        wv_seconds.setCurrentItem(s);

        wv_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                refreshMonths(selectedMonth());
                refreshDays(selectedDay());
            }
        });
        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                refreshDays(selectedDay());
            }
        });

        boolean[] shown;
        switch (type) {
            case ALL:
                shown = new boolean[]{true, true, true, true, true, true};
                break;
            case YEAR_MONTH_DAY:
                shown = new boolean[]{true, true, true, false, false, false};
                break;
            case HOURS_MINS:
                shown = new boolean[]{false, false, false, true, true, false};
                break;
            case MONTH_DAY_HOUR_MIN:
                shown = new boolean[]{false, true, true, true, true, false};
                break;
            case YEAR_MONTH:
                shown = new boolean[]{true, true, false, false, false, false};
                break;
            default: // YEAR_MONTH_DAY_HOUR_MIN
                shown = new boolean[]{true, true, true, true, true, false};
                break;
        }
        WheelView[] wheels = wheels();
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
        }
    }

    private int selectedYear() {
        return startYear + wv_year.getCurrentItem();
    }

    private int selectedMonth() {
        return Integer.parseInt((String) wv_month.getItems().get(wv_month.getCurrentItem()));
    }

    private int selectedDay() {
        return Integer.parseInt((String) wv_day.getItems().get(wv_day.getCurrentItem()));
    }

    private void refreshMonths(int wantedMonth) {
        int year = selectedYear();
        int first = year == startYear ? startMonth : 1;
        int last = year == endYear ? endMonth : 12;
        wv_month.setItems(numbers(first, last));
        wv_month.setCurrentItem(Math.max(first, Math.min(last, wantedMonth)) - first);
    }

    private void refreshDays(int wantedDay) {
        int year = selectedYear();
        int month = selectedMonth();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int first = 1;
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == startYear && month == startMonth) {
            first = Math.min(startDay, last);
        }
        if (year == endYear && month == endMonth) {
            last = Math.min(endDay, last);
        }
        wv_day.setItems(numbers(first, last));
        wv_day.setCurrentItem(Math.max(first, Math.min(last, wantedDay)) - first);
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    public void setLabels(String label_year, String label_month, String label_day, String label_hours,
                          String label_mins, String label_seconds) {
        wv_year.setLabel(label_year);
        wv_month.setLabel(label_month);
        wv_day.setLabel(label_day);
        wv_hours.setLabel(label_hours);
        wv_mins.setLabel(label_mins);
        wv_seconds.setLabel(label_seconds);
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels()) {
            wheel.setCyclic(cyclic);
        }
    }

    public void setDividerColor(int dividerColor) {
        for (WheelView wheel : wheels()) {
            wheel.setDividerColor(dividerColor);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : wheels()) {
            wheel.setDividerType(dividerType);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView wheel : wheels()) {
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    public void isCenterLabel(Boolean isCenterLabel) {
        for (WheelView wheel : wheels()) {
            wheel.isCenterLabel(isCenterLabel);
        }
    }

    /** The first and last selectable day (either may be null: no bound on that side). */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
            startMonth = startDate.get(Calendar.MONTH) + 1;
            startDay = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
            endMonth = endDate.get(Calendar.MONTH) + 1;
            endDay = endDate.get(Calendar.DAY_OF_MONTH);
        }
    }

    /** The chosen date and time as "yyyy-M-d H:m:s". */
    public String getTime() {
        StringBuilder sb = new StringBuilder();
        sb.append(selectedYear()).append("-")
                .append(selectedMonth()).append("-")
                .append(selectedDay()).append(" ")
                .append(wv_hours.getCurrentItem()).append(":")
                .append(wv_mins.getCurrentItem()).append(":")
                .append(wv_seconds.getCurrentItem());
        return sb.toString();
    }

    public View getView() {
        return view;
    }
}
