/*
 * Lets the user view and edit a device's do-not-disturb setting, which is an on/off switch plus a
 * start time and an end time. initData reads the device id, role and current setting from the
 * intent extras. It also builds the hour, minute and AM/PM option lists for the active time
 * format, and leaves the screen editable only when role is 1. initView fills the screen through
 * showDateFormat, which records the initial values; tapping a time row opens
 * TimeSelectSimpleActivity, and the picked text comes back through onActivityResult. Save sends
 * the values through DateTimeFormatPresenter, the saving flag makes the next showDateFormat call
 * post the result and close, and back press offers to save when anything differs from the initial
 * values.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.NotDisturbBean;
import com.dorrevik.bean.TimeSimpleBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.DateTimeFormatPresenter;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;

import java.util.ArrayList;

public class DeviceNotDisturbActivity extends BaseActivity implements
		DateFormatView {

	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.not_disturb_rl)
	LinearLayout notDisturbRl;
	@Bind(R.id.open)
	ToggleButton open;
	@Bind(R.id.start_date_tv)
	TextView startDateTv;
	@Bind(R.id.end_date_tv)
	TextView endDateTv;
	@Bind(R.id.start_date_label)
	TextView startDateLabel;
	@Bind(R.id.end_date_label)
	TextView endDateLabel;
	@Bind(R.id.start_date_rl)
	LinearLayout startDateRl;
	@Bind(R.id.end_date_rl)
	LinearLayout endDateRl;
	@Bind(R.id.line_start)
	View lineStart;
	@Bind(R.id.line_end)
	View lineEnd;
	@Bind(R.id.save)
	Button save;
	private int deviceId;
	/**
	 * While true, the switch listener ignores one change event and clears the flag. It starts
	 * true, and showDateFormat sets it again before calling setChecked, because showDateFormat
	 * styles the rows itself. showDateFormat's finally block also clears it, since setChecked does
	 * not fire the listener when the state is unchanged.
	 */
	private boolean suppressChangeEvent = true;
	/**
	 * Request codes for the time picker; onActivityResult uses them to send the picked time to the
	 * start or the end text view.
	 */
	private int startRequestCode = 1;
	private int endRequestCode = 2;
	private NotDisturbBean notDisturbData;
	private int role;
	private Drawable arrowDrawable;
    /**
     * Values shown when showDateFormat last loaded the setting; onBackPressed compares the current
     * screen against them to decide whether to ask about saving.
     */
    private boolean initialSwitchOpen;
    private String initialStart;
    private String initialEnd;

	/**
	 * Offered on back press when something changed. No discards the edits and closes the screen;
	 * Yes runs the save button's click handler.
	 */
	private void showSaveConfirmDialog() {
		final ConfirmDialog2 dialog = new ConfirmDialog2(this,
				getString(R.string.ask_save), getString(R.string.yes),getString(R.string.no));
		dialog.show();
		dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
				finish();
			}

			@Override
			public void onConfirm() {
				dialog.dismiss();
				// performClick reuses the save listener set in initData, so the saving flag and
				// the presenter call follow the same path as a direct tap.
				save.performClick();
			}
		});
	}

	@Override
	public void initData() {
		// All three extras are read directly, so the caller must supply device_id, role and a
		// serializable NotDisturbBean under data.
		deviceId = getIntent().getExtras().getInt("device_id");
		role = getIntent().getExtras().getInt("role");
		notDisturbData = (NotDisturbBean) getIntent().getExtras().getSerializable("data");
		// Defaults to 2 when the preference is missing. 2 takes the 24-hour branch below, and 0
		// follows the system's 24-hour setting.
		timeFormat = PreferenceUtil.getInstance().getInt("time_format",
				2);

		arrowDrawable = getResources().getDrawable(R.mipmap.xuanzetiaozhuan);
		// Bounds must be set here because setCompoundDrawables draws the drawable at whatever
		// bounds it already has.
		arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(),
				arrowDrawable.getIntrinsicHeight());

		ToolbarHelper.setupToolbar(this, toolbar, R.color.green,
				getString(R.string.not_disturb), true);
		// Role 1 gets a working save button. Any other role gets a read-only screen with no save
		// button, no arrows on the time rows and a disabled switch.
		if (role == 1) {
			save.setVisibility(View.VISIBLE);
			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Marks the next showDateFormat call as the reply to this save; showMessage
					// and hideProgress also clear it.
					saving = true;

					// The switch is sent as "1" or "0", and the end time text is passed before the
					// start time text.
					String unfazedSwitch = open.isChecked() ? "1" : "0";
					((DateTimeFormatPresenter) presenter).loadDateTimeFormat(endDateTv.getText().toString(), startDateTv.getText().toString(),unfazedSwitch,deviceId);
				}
			});
		} else {
			save.setVisibility(View.GONE);
			startDateTv.setCompoundDrawables(null, null, null, null);
			endDateTv.setCompoundDrawables(null, null, null, null);
			open.setEnabled(false);
		}

		// Example: timeFormat 2 gives hours "00".."23". The 12-hour branch gives AM/PM entries and
		// hours "01".."12", so hour 3 sits at index 2, which is why showTimePicker subtracts 1.
		// Minutes are "00".."59" in both branches, so a minute value equals its index.
		if (timeFormat == 2
				|| (timeFormat == 0 && DateUtil
				.is24HourFormat(this))) {
			//24小时制
			hourOptions = new ArrayList<>();
			for (int i = 0; i < 24; i++) {
				hourOptions.add(String.format("%02d", i));
			}
			minuteOptions = new ArrayList<>();
			for (int i = 0; i < 60; i++) {
				minuteOptions.add(String.format("%02d", i));
			}
		} else {
			//12小时制
			amPmOptions = new ArrayList<>();
			amPmOptions.add(getString(R.string.am));
			amPmOptions.add(getString(R.string.pm));

			hourOptions = new ArrayList<>();
			for (int i = 1; i <= 12; i++) {
				hourOptions.add(String.format("%02d", i));
			}
			minuteOptions = new ArrayList<>();
			for (int i = 0; i < 60; i++) {
				minuteOptions.add(String.format("%02d", i));
			}
		}
	}

	@Override
	public void showProgress() {
		// Shows the network-error string as a toast.
		ToastUtils.show(getString(R.string.network_error));
	}

	@Override
	public void showMessage(String msg) {
		ToastUtils.show(msg);
		// Clears saving so that a later showDateFormat call is handled as a load, not as a save
		// reply.
		saving = false;
	}

	@Override
	public void initView() {
		//开启/禁止免打扰
		open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Only an unsuppressed change restyles the rows. Checked makes the times and
				// labels dark and adds arrow icons; unchecked greys them and removes the arrows.
				if (!suppressChangeEvent) {
					if (isChecked) {
						startDateTv
								.setTextColor(getResources().getColor(R.color.light_black));
						endDateTv.setTextColor(getResources().getColor(R.color.light_black));
						startDateLabel
								.setTextColor(getResources().getColor(R.color.light_black));
						endDateLabel.setTextColor(getResources().getColor(R.color.light_black));
						startDateTv.setCompoundDrawables(null, null,
								arrowDrawable, null);
						endDateTv.setCompoundDrawables(null, null, arrowDrawable,
								null);
					} else {
						startDateTv
								.setTextColor(getResources().getColor(R.color.gray_text));
						endDateTv.setTextColor(getResources().getColor(R.color.gray_text));
						startDateLabel
								.setTextColor(getResources().getColor(R.color.gray_text));
						endDateLabel.setTextColor(getResources().getColor(R.color.gray_text));
						startDateTv.setCompoundDrawables(null, null, null, null);
						endDateTv.setCompoundDrawables(null, null, null,
								null);
					}
				} else {
					suppressChangeEvent = false;
				}
			}
		});
		//免打扰时间段-开始时间
		startDateRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showTimePicker returns at once unless role is 1 and the switch is on; the end
				// row behaves the same way.
				showTimePicker(startRequestCode);
			}
		});
		//免打扰时间段-结束时间
		endDateRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimePicker(endRequestCode);
			}
		});

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the toolbar's back arrow through onBackPressed, so it also gets the
				// unsaved-changes check.
				onBackPressed();
			}
		});

		// Converts the NotDisturbBean from the intent into a DateTimeFormatBean so that
		// showDateFormat can fill the screen and record the initial values.
		DateTimeFormatBean dateTimeFormatBean = new DateTimeFormatBean();
		dateTimeFormatBean.setUnfazed_switch(notDisturbData.isOpen() ? "1" : "0");
		dateTimeFormatBean.setUnfazed_start(notDisturbData.getStart());
		dateTimeFormatBean.setUnfazed_end(notDisturbData.getEnd());
		showDateFormat(dateTimeFormatBean);
	}

	@Override
	public void hideProgress() {
		// Clears saving, as showMessage does.
		saving = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10000 is accepted. The picked time arrives in the data extra and
		// replaces the row's text unchanged.
		if (requestCode == startRequestCode && resultCode == 10000) {
			String dateString = data.getStringExtra("data");
			startDateTv.setText(dateString);
		}
		if (requestCode == endRequestCode && resultCode == 10000) {
			String dateString = data.getStringExtra("data");
			endDateTv.setText(dateString);
		}
	}

	@Override
	public void onBackPressed() {
   		// Any difference in the switch or in either time text opens the save dialog; otherwise the
   		// screen closes normally. The check compares displayed strings, so a time re-picked to its
   		// original value counts as unchanged.
   		if (initialSwitchOpen != open.isChecked() || !initialStart.equals(startDateTv.getText().toString())
                || !initialEnd.equals(endDateTv.getText().toString())) {
			showSaveConfirmDialog();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_not_disturb);
		// Binds the annotated fields through the ViewBinder; they stay null until this runs.
		ButterKnife.bind(this);
	}

	@Override
	public BasePresenter getPresenter() {
		// The save listener casts presenter to DateTimeFormatPresenter, so this return type and
		// that cast must stay in step.
		return new DateTimeFormatPresenter(this);
	}

	@Override
	public boolean isActive() {
		// Reports the screen as active only while a network connection is available.
		return NetworkUtils.isNetworkAvailable(this);
	}

	//[公共属性]
	private int timeFormat;
	/**
	 * True from a save tap until the next showDateFormat, showMessage or hideProgress call.
	 */
	private boolean saving;
	private ArrayList<String> amPmOptions;
	private ArrayList<String> hourOptions;
	private ArrayList<String> minuteOptions;
	/**
	 * Parses the row's current text into picker selections, then opens TimeSelectSimpleActivity
	 * with the option lists for the active format. The result comes back to onActivityResult under
	 * the same request code.
	 */
	private void showTimePicker(int requestCode) {
		if(role != 1 || !open.isChecked()) {
			return;
		}

		String time;
		if (requestCode == this.startRequestCode) {
			time = this.startDateTv.getText().toString();
		} else {
			time = this.endDateTv.getText().toString();
		}

		int hour = 0;
		int minute = 0;
		int amPmOption = 0;
		try {
			// The text is passed through DateUtil.formatTime first. A result with two
			// space-separated parts carries an AM/PM prefix. Example: a formatted "PM 03:15" gives
			// amPmOption 1, hour 3 and minute 15, while "08:30" gives hour 8 and minute 30.
			time = DateUtil.formatTime(this, time);
			String[] split = time.split(" ");
			String t;
			if (split.length == 2) {
				// Any first part other than the am string counts as PM, index 1.
				if (split[0].equals(getString(R.string.am))) {
					amPmOption = 0;
				} else {
					amPmOption = 1;
				}
				t = split[1];
			} else {
				t = split[0];
			}
			hour = Integer.parseInt(t.split(":")[0]);
			minute = Integer.parseInt(t.split(":")[1]);
		} catch (Exception e) {
			// keep an hour that was already parsed
			minute = 0;
		}

		// Uses the same format test as initData, so the option lists built there match the branch
		// taken here.
		if (this.timeFormat == 2
				|| (this.timeFormat == 0 && DateUtil
				.is24HourFormat(this))) {
			//24小时制
			if (requestCode == this.startRequestCode) {
				// Two wheels, hour then minute, with the parsed values used directly as indices.
				// This branch and the end branch differ only in title and request code.
				Bundle bundle = new Bundle();
				bundle.putString("title", getString(R.string.start_time));
				bundle.putInt("type", 3);
				TimeSimpleBean simpleBean = new TimeSimpleBean();
				simpleBean.setOption1(hourOptions);
				simpleBean.setOptionExtend2(minuteOptions);
				simpleBean.setSelectOption1(hour);
				simpleBean.setSelectOption2(minute);
				bundle.putSerializable("data", simpleBean);
				bundle.putInt("device_id", deviceId);
				bundle.putBoolean("linkage", false);

				Class clazz = TimeSelectSimpleActivity.class;
				ActivityNavigator.startActivityForResult(this, clazz, bundle,
						startRequestCode, false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("title", getString(R.string.end_time));
				bundle.putInt("type", 3);
				TimeSimpleBean simpleBean = new TimeSimpleBean();
				simpleBean.setOption1(hourOptions);
				simpleBean.setOptionExtend2(minuteOptions);
				simpleBean.setSelectOption1(hour);
				simpleBean.setSelectOption2(minute);
				bundle.putSerializable("data", simpleBean);
				bundle.putInt("device_id", deviceId);
				bundle.putBoolean("linkage", false);

				Class clazz = TimeSelectSimpleActivity.class;
				ActivityNavigator.startActivityForResult(this, clazz, bundle,
						endRequestCode, false);
			}
		} else {
			//12小时制
			if (requestCode == this.startRequestCode) {
				// Three wheels: AM/PM, hour and minute. Hours start at "01", so hour 3 maps to
				// index 2 through hour - 1.
				Bundle bundle = new Bundle();
				bundle.putString("title", getString(R.string.start_time));
				bundle.putInt("type", 3);
				TimeSimpleBean simpleBean = new TimeSimpleBean();
				simpleBean.setOption1(amPmOptions);
				simpleBean.setOptionExtend2(hourOptions);
				simpleBean.setOptionExtend3(minuteOptions);
				simpleBean.setSelectOption1(amPmOption);
				simpleBean.setSelectOption2(hour - 1);
				simpleBean.setSelectOption3(minute);
				bundle.putSerializable("data", simpleBean);
				bundle.putInt("device_id", deviceId);
				bundle.putBoolean("linkage", false);

				Class clazz = TimeSelectSimpleActivity.class;
				ActivityNavigator.startActivityForResult(DeviceNotDisturbActivity.this, clazz,
						bundle, startRequestCode, false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("title", getString(R.string.end_time));
				bundle.putInt("type", 3);
				TimeSimpleBean simpleBean = new TimeSimpleBean();
				simpleBean.setOption1(amPmOptions);
				simpleBean.setOptionExtend2(hourOptions);
				simpleBean.setOptionExtend3(minuteOptions);
				simpleBean.setSelectOption1(amPmOption);
				simpleBean.setSelectOption2(hour - 1);
				simpleBean.setSelectOption3(minute);
				bundle.putSerializable("data", simpleBean);
				bundle.putInt("device_id", deviceId);
				bundle.putBoolean("linkage", false);

				Class clazz = TimeSelectSimpleActivity.class;
				ActivityNavigator.startActivityForResult(DeviceNotDisturbActivity.this, clazz,
						bundle, endRequestCode, false);
			}
		}
	}

	/**
	 * Either completes a save or loads a setting into the screen. The save path rebuilds the
	 * setting from what the screen shows, not from the bean passed in. The load path records the
	 * initial values and writes both times. It then sets the switch and row styling itself, while
	 * suppressChangeEvent stops the listener from repeating that work.
	 */
	@Override
	public void showDateFormat(DateTimeFormatBean dateTimeFormatBean) {
		try {
		    //为true时由点击保存按钮触发，显示保存成功后关闭页面
			if (saving) {
				NotDisturbBean notDisturbBean = new NotDisturbBean();
				notDisturbBean.setOpen(open.isChecked());
				notDisturbBean.setStart(startDateTv.getText().toString());
				notDisturbBean.setEnd(endDateTv.getText().toString());

				ToastUtils.show(getString(R.string.save_not_disturb_success));
				// Posts the rebuilt setting on the EventBus under code 15 before the screen
				// closes.
				EventBus.getInstance().post(15, notDisturbBean);
				finish();
				return;
			}

			// A switch value of "1" means on; any other value is treated as off.
			initialSwitchOpen = dateTimeFormatBean.getUnfazed_switch().equals("1");
            initialStart = dateTimeFormatBean.getUnfazed_start();
            initialEnd = dateTimeFormatBean.getUnfazed_end();

            startDateTv.setText(dateTimeFormatBean.getUnfazed_start());
			endDateTv.setText(dateTimeFormatBean.getUnfazed_end());

			suppressChangeEvent = true;

			if (dateTimeFormatBean.getUnfazed_switch().equals("1")) {
				open.setChecked(true);
				startDateTv.setTextColor(getResources().getColor(R.color.light_black));
				endDateTv.setTextColor(getResources().getColor(R.color.light_black));
				startDateLabel
						.setTextColor(getResources().getColor(R.color.light_black));
				endDateLabel.setTextColor(getResources().getColor(R.color.light_black));
				startDateTv.setCompoundDrawables(null, null, arrowDrawable,
						null);
				endDateTv.setCompoundDrawables(null, null,
						arrowDrawable, null);
			} else {
				open.setChecked(false);
				startDateTv.setTextColor(getResources().getColor(R.color.gray_text));
				endDateTv.setTextColor(getResources().getColor(R.color.gray_text));
				startDateLabel
						.setTextColor(getResources().getColor(R.color.gray_text));
				endDateLabel.setTextColor(getResources().getColor(R.color.gray_text));
				startDateTv.setCompoundDrawables(null, null,
						null, null);
				endDateTv.setCompoundDrawables(null, null, null,
						null);
			}
		}
		finally {
			// Runs on both paths, and also when anything above throws, so neither flag stays set
			// after this call.
			saving = false;
			suppressChangeEvent = false;
		}
	}
}
