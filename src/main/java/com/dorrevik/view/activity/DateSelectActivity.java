/*
 * Lets the user pick a year, month and day on wheel pickers and returns the choice to the caller.
 * initData parses an optional starting date from the "date" extra and sets up a green toolbar,
 * titled from the "title" extra, with an OK button. It then builds the picker. Pressing OK returns
 * the picked date under "date" with result code 10000. The wheels are limited to the range from
 * today to the same day twenty years later.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.dorrevik.R;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.ToolbarHelper;

import java.util.Calendar;
import java.util.Date;

public class DateSelectActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created in initPresenter, which initData calls, so it is null until then; the OK handler
     * reads it.
     */
    private com.bigkoo.pickerview.view.WheelTime pickerView; /**< 滚动选择控件 */

    private Calendar selectedDate;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        String selectedDateStr = getIntent().getStringExtra("date");
        // An absent or empty "date" leaves selectedDate null, and the picker then opens on today.
        if (!TextUtils.isEmpty(selectedDateStr)) {
            Date date = DateUtil.parseDate(selectedDateStr);
            selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);
        }

        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getIntent().getStringExtra("title"), true);
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.ok), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only the text before the first space of the picker's time string is returned,
                // which drops any time part.
                intent.putExtra("date", pickerView.getTime().split(" ")[0]);
                setResult(10000, intent);
                finish();
            }
        });
        initPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_select);
        ButterKnife.bind(this);

    }

    /**
     * 初始化控件
     */
    private void initPresenter() {
        pickerView = new com.bigkoo.pickerview.view.WheelTime(contentView, TimePickerView.Type.YEAR_MONTH_DAY, Gravity.CENTER, 18);


        //设置日期的范围为今天到二十年后
        setPickerRange();
        //设置选中的日期
        setPickerSelectedDate();
        // Empty labels put no unit text beside the wheels, and setCyclic(false) stops each wheel
        // at the ends of the range instead of wrapping.
        pickerView.setLabels("", "", "", "", "", "");
        pickerView.setCyclic(false);
        pickerView.setDividerColor(Color.parseColor("#dedfe0"));
        pickerView.setDividerType(WheelView.DividerType.FILL);
        pickerView.setLineSpacingMultiplier(1.6843288E07F);

        pickerView.isCenterLabel(Boolean.valueOf(true));
    }

    private void setPickerRange() {
        Calendar endDate = Calendar.getInstance();
        // Adds twenty to the current year and keeps the month and day, so the upper bound is the
        // same calendar day twenty years later; the lower bound is the current moment.
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 20);
        pickerView.setRangDate(Calendar.getInstance(), endDate);//起始终止年月日设定
    }

    private void setPickerSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        int year;
        int month;
        int day;
        if (selectedDate == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            year = calendar.get(Calendar.YEAR);
            // Calendar months are zero-based, and the month values are passed to setPicker
            // unchanged.
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            year = selectedDate.get(Calendar.YEAR);
            month = selectedDate.get(Calendar.MONTH);
            day = selectedDate.get(Calendar.DAY_OF_MONTH);
        }

        pickerView.setPicker(year, month, day);//日期选择器时间设定
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
