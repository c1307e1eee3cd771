// Stand-in for Android-PickerView 3.2.5 (com.bigkoo.pickerview.TimePickerView), which no registry
// here serves. A bottom dialog with the date/time wheels of its Type; Submit tells the
// OnTimeSelectListener the chosen Date and closes it, Cancel just closes it.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelTime;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView implements View.OnClickListener {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH, YEAR_MONTH_DAY_HOUR_MIN
    }

    private final WheelTime wheelTime;
    private final OnTimeSelectListener timeSelectListener;

    public TimePickerView(Builder builder) {
        super(builder.context);
        this.timeSelectListener = builder.timeSelectListener;
        setButtons(this, builder.submitText, builder.cancelText, builder.submitColor, builder.cancelColor);
        // The six wheels are built in code and tagged so that WheelTime can find them. The
        // library's TimePickerView inflates its own layout, which holds wheels with these ids.
        for (String tag : new String[]{"year", "month", "day", "hour", "min", "second"}) {
            addWheel(tag);
        }
        wheelTime = new WheelTime(wheelsLayout, builder.type, Gravity.CENTER, builder.textSizeContent);
        wheelTime.setRangDate(builder.startDate, builder.endDate);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        wheelTime.setPicker(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND));
        if (builder.labels != null) {
            wheelTime.setLabels(builder.labels[0], builder.labels[1], builder.labels[2], builder.labels[3],
                    builder.labels[4], builder.labels[5]);
        }
        if (builder.dividerColor != 0) {
            wheelTime.setDividerColor(builder.dividerColor);
        }
    }

    @Override
    public void onClick(View v) {
        if ("submit".equals(v.getTag()) && timeSelectListener != null) {
            try {
                Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                timeSelectListener.onTimeSelect(date, v);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * This Builder has only part of the library Builder's setters. Options such as title text,
     * cyclic wheels and outside-touch cancelling are absent here.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private Type type = Type.ALL;
        private String submitText;
        private String cancelText;
        private int submitColor;
        private int cancelColor;
        private int dividerColor;
        private int textSizeContent = 18;
        private String[] labels;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setSubmitText(String textContentConfirm) {
            this.submitText = textContentConfirm;
            return this;
        }

        public Builder setCancelText(String textContentCancel) {
            this.cancelText = textContentCancel;
            return this;
        }

        public Builder setSubmitColor(int textColorConfirm) {
            this.submitColor = textColorConfirm;
            return this;
        }

        public Builder setCancelColor(int textColorCancel) {
            this.cancelColor = textColorCancel;
            return this;
        }

        public Builder setContentSize(int textSizeContent) {
            this.textSizeContent = textSizeContent;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setLabel(String label_year, String label_month, String label_day, String label_hours,
                                String label_mins, String label_seconds) {
            this.labels = new String[]{label_year, label_month, label_day, label_hours, label_mins, label_seconds};
            return this;
        }

        /** The date shown first. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The first and last selectable day. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
