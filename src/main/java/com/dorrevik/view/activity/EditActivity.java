/*
 * Edits one alarm clock entry: its time, remark and list of drugs. initData reads the
 * AlarmclockBean and device id from the intent and builds the hour and minute wheel labels.
 * initView then fills the list and fields from that bean, so it relies on initData having run
 * first. The drug list keeps an empty DrugBean row at its end that opens AddDrugsActivity to add a
 * drug; onActivityResult replaces the tapped row and appends a new empty row. The sure click
 * strips that trailing row before returning the bean.
 */
package com.dorrevik.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.EditDrugsAdapter;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class EditActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {

    @Bind(R.id.alarm_sound_tv)
    TextView alarmSoundTv;
    @Bind(R.id.alarm_sound_rl)
    RelativeLayout alarmSoundRl;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.remar_ev)
    EditText remarEv;
    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.delete)
    TextView delete;
    private EditDrugsAdapter drugsAdapter;
    private List<String> hourItems = new ArrayList<>();
    private List<String> minuteItems = new ArrayList<>();
    /**
     * Replaced in initView by the bean's drug list, or a new list, with an empty placeholder row
     * appended at the end.
     */
    private List<DrugBean> drugs = new ArrayList<>();
    /**
     * Time text shown on screen, built as hour label + ":" + minute label; it is written back to
     * the bean on sure and stays null if neither the bean nor the picker set it.
     */
    private String alarmTime;
    private AlarmclockBean alarmClock;
    /**
     * clickedPosition carries the tapped row from onItemClick to onActivityResult; deviceId comes
     * from the "cid" extra and is passed on to AddDrugsActivity.
     */
    private int clickedPosition, deviceId;
    /**
     * When true, tapping a row removes it instead of opening the drug editor.
     */
    private boolean deleteMode;
    /**
     * Indexes into hourItems and minuteItems; because index i holds the label for value i, the
     * parsed hour and minute also serve as the picker's preselected positions.
     */
    private int alarmHour, alarmMinute;

    @Override
    public BasePresenter getPresenter() {
        // This screen works without a presenter.
        return null;
    }

    /**
     * Opens a two-wheel picker preselected at alarmHour and alarmMinute. On confirm, the first
     * selected index is the hour and the second is the minute, so choosing 7 and 5 stores
     * alarmHour 7 and alarmMinute 5 and shows hourItems.get(7) + ":" + minuteItems.get(5).
     */
    private void showTimePicker() {
        OptionsPickerView.Builder timePickerBuilder = new OptionsPickerView.Builder
                (activity, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int minuteFrom, int minuteTo, int minuteFrom2, View v) {
                        alarmHour = minuteFrom;
                        alarmMinute = minuteTo;
                        alarmTime = hourItems.get(minuteFrom) + ":" + minuteItems.get(minuteTo);
                        alarmSoundTv.setText(alarmTime);
                    }
                });
        // picker colours
        timePickerBuilder.setDividerColor(Color.parseColor("#dedfe0"));
        timePickerBuilder.setSubmitColor(Color.parseColor("#14cc66"));
        timePickerBuilder.setCancelColor(Color.parseColor("#14cc66"));
        timePickerBuilder.setSelectOptions(alarmHour, alarmMinute);
        timePickerBuilder.isCenterLabel(true);
        final OptionsPickerView pickerView = timePickerBuilder.build();
        // hour and minute wheels
        pickerView.setNPicker(hourItems, minuteItems, null);
        pickerView.show();
    }

    @Override
    public void initData() {
        // alarmClock is assigned only when the "bean" extra holds a value.
        if (getIntent().getExtras().getSerializable("bean") != null)
            alarmClock = (AlarmclockBean) getIntent().getExtras().getSerializable("bean");
        deviceId = getIntent().getIntExtra("cid", 0);
        // Builds 24 hour labels and 60 minute labels whose list index equals the value they show,
        // which both the picker and the time parsing in initView rely on.
        for (int i = 0; i < 24; i++) {
            hourItems.add(DateUtil.formatTwoDigits(i));
        }
        for (int i = 0; i < 60; i++) {
            minuteItems.add(DateUtil.formatTwoDigits(i));
        }
    }

    @Override
    public void initView() {

        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        drugsAdapter = new EditDrugsAdapter();
        drugs = alarmClock.getDrugs();
        if (drugs == null)
            drugs = new ArrayList<>();
        // Appends the empty placeholder row that the user taps to add a new drug; the sure click
        // removes it again before saving.
        DrugBean drugBean = new DrugBean();
        drugs.add(drugBean);
        drugsAdapter.setData(drugs);
        recyclerView.setAdapter(drugsAdapter);
        drugsAdapter.setOnItemClickListener(this);
        if (!TextUtils.isEmpty(alarmClock.getAlarm_time())) {
            alarmTime = alarmClock.getAlarm_time();
            alarmSoundTv.setText(alarmTime);
            // A stored time such as "08:30" splits into "08" and "30", giving alarmHour 8 and
            // alarmMinute 30, so the picker reopens on that time.
            String[] tt = alarmTime.split(":");
            alarmHour = Integer.valueOf(tt[0]);
            alarmMinute = Integer.valueOf(tt[1]);
        }
        if (!TextUtils.isEmpty(alarmClock.getRemark())) {
            remarEv.setText(alarmClock.getRemark());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the reply from AddDrugsActivity, which onItemClick launches with request
        // code 103.
        if (resultCode == Activity.RESULT_OK && requestCode == 103) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                DrugBean drugBean = new DrugBean(bundle.getString("medicalName"), bundle.getString("medicinesQuantity"));
                // Swaps the row at clickedPosition for the returned drug, keeping the list size
                // unchanged.
                drugs.remove(clickedPosition);
                drugs.add(clickedPosition, drugBean);
                // If the replaced row was the last one, it was the placeholder, so a fresh empty
                // row is appended: [A, empty] with clickedPosition 1 becomes [A, B, empty].
                if (clickedPosition == drugs.size() - 1) {
                    DrugBean drugBean2 = new DrugBean();
                    drugs.add(drugBean2);
                }
                drugsAdapter.setData(drugs);
                drugsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, which keeps the focused
        // remark field in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_edit);
        // Binding must follow setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed, so the screen can be left only through sure or cancel, and
                // each of those sets a result first.
                return true;  //禁止返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.alarm_sound_rl, R.id.sure, R.id.cancel, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alarm_sound_rl:
                showTimePicker();
                break;
            case R.id.sure:
                alarmClock.setAlarm_time(alarmTime);
                alarmClock.setRemark(remarEv.getText().toString().trim());
                // The trailing placeholder row is dropped before the drugs are stored, and the
                // updated bean is returned under "bean".
                if (drugs != null && drugs.size() > 0)
                    drugs.remove(drugs.size() - 1);
                alarmClock.setDrugs(drugs);
                Intent intent = new Intent();
                intent.putExtra("bean", alarmClock);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.cancel:
                // Reports RESULT_OK with no data intent, unlike sure, which attaches the bean.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.delete:
                // Toggles delete mode, swaps the button label between cancel and delete, and sets
                // the candelete flag on every row, placeholder included, before redrawing.
                deleteMode = !deleteMode;
                if (deleteMode)
                    delete.setText(getString(R.string.cancel));
                else delete.setText(getString(R.string.delete));

                for (DrugBean drugBean : drugs) {
                    drugBean.setCandelete(deleteMode);
                }
                drugsAdapter.setData(drugs);
                drugsAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(int position, Object value) {
        // In delete mode a tap removes that row at once. Otherwise the position is remembered and
        // AddDrugsActivity opens with the row's DrugBean and the device id, and its reply comes
        // back under request code 103.
        if (deleteMode) {
            drugs.remove(position);
            drugsAdapter.setData(drugs);
            drugsAdapter.notifyDataSetChanged();
        } else {
            clickedPosition = position;
            Bundle bundle = new Bundle();
            bundle.putSerializable("value", (DrugBean) value);
            bundle.putInt("cid", deviceId);
            ActivityNavigator.startActivityForResult(this, AddDrugsActivity.class, bundle, 103, false);
        }
    }
}
