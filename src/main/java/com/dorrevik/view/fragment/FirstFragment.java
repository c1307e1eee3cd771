/*
 * Shows the dose records of one device for a month, and the alarm records of a day picked from
 * that month. The presenter loads the equipment list first, and showEquipment picks a device.
 * selectEquipment sets the title and calls loadMonth, whose answer arrives in showMonthRecord;
 * tapping a day asks for the answer that showDayRecord shows. Prev and next move the shared month
 * calendar. Pull-to-refresh and some events reload the equipment list, while other events switch
 * the device by title. selectedEquipment is the state every load reads, and while it is null no
 * record request is made.
 */
package com.dorrevik.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.FacilityAdapter;
import com.dorrevik.adapter.MedicationAdapter;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bean.RecordDayBean;
import com.dorrevik.bean.RecordMonthBean;
import com.dorrevik.bean.RecordsBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.RecordPresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 服药记录页（MainActivity 第一个标签）：所选设备一个月的每日记录，点击某天显示当天各次闹钟的记录。
 * 设备默认取参数 "deviceId"，其他标签切换设备（事件 3、4、5、23 带 "患者-设备" 名称）时跟随。
 */
public class FirstFragment extends BaseFragment implements RecordView {

    /**
     * Sent as the type argument of every month request.
     */
    private static final String MONTH_TYPE = "1";

    private TextView titleView;
    private TextView monthView;
    private TextView dayView;
    private TextView networkView;
    private SwipeRefreshLayout refreshLayout;
    private MedicationAdapter monthAdapter;
    private FacilityAdapter dayAdapter;
    /**
     * Both lists are handed to their adapters once and then refilled in place, so each change is
     * followed by notifyDataSetChanged.
     */
    private List<RecordsBean> monthRecords = new ArrayList<>();
    private List<AlarmclockBean> dayRecords = new ArrayList<>();
    /**
     * Replaced by each equipment answer; onEvent looks titles up here, so before the first answer
     * no device switch can match.
     */
    private List<EquipmentBean> equipments = new ArrayList<>();
    private EquipmentBean selectedEquipment;
    /**
     * The device to select first, from the "deviceId" argument or 0 when it is absent; after that
     * the selected device takes precedence.
     */
    private int deviceId;
    /**
     * Starts at the current month; only prev and next move it, and a device switch keeps it.
     */
    private Calendar month = Calendar.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_first;
    }

    @Override
    public BasePresenter getPresenter() {
        return new RecordPresenter(getActivity());
    }

    @Override
    public void initData() {
        deviceId = getArguments() == null ? 0 : getArguments().getInt("deviceId", 0);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        monthView = (TextView) rootView.findViewById(R.id.tv_month);
        dayView = (TextView) rootView.findViewById(R.id.tv_day);
        networkView = (TextView) rootView.findViewById(R.id.tv_network);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshlayout);
    }

    @Override
    public void initView() {
        RecyclerView monthList = (RecyclerView) rootView.findViewById(R.id.month_rv);
        monthList.setLayoutManager(new LinearLayoutManager(getActivity()));
        monthAdapter = new MedicationAdapter();
        monthList.setAdapter(monthAdapter);
        monthAdapter.setData(monthRecords);
        monthAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<RecordsBean>() {
            @Override
            public void onItemClick(int position, RecordsBean data) {
                // With no device selected, a tap does nothing.
                if (selectedEquipment != null) {
                    // The day label shows the tapped date, and the same date string goes to the
                    // day request.
                    dayView.setText(data.getDate());
                    ((RecordPresenter) presenter).loadDayRecord(selectedEquipment.getDevice_id(), data.getDate());
                }
            }
        });
        RecyclerView dayList = (RecyclerView) rootView.findViewById(R.id.day_rv);
        dayList.setLayoutManager(new LinearLayoutManager(getActivity()));
        dayAdapter = new FacilityAdapter(1);
        dayList.setAdapter(dayAdapter);
        dayAdapter.setData(dayRecords);
        rootView.findViewById(R.id.tv_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add rolls the year, so going back from January gives December of the
                // year before.
                month.add(Calendar.MONTH, -1);
                loadMonth();
            }
        });
        rootView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                loadMonth();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((RecordPresenter) presenter).loadEquipments();
            }
        });
        ((RecordPresenter) presenter).loadEquipments();
    }

    private static String titleOf(EquipmentBean equipment) {
        // A patient "P" and device "D" give "P-D"; event data has to match this text exactly.
        return equipment.getPatient_name() + "-" + equipment.getMy_device_name();
    }

    private void loadMonth() {
        // Locale.US keeps the digits ASCII whatever the device locale; a calendar in its fourth
        // month formats as the year followed by "-04".
        String yearMonth = new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime());
        monthView.setText(yearMonth);
        // The day list is cleared on every month change or device switch, since its records belong
        // to the previous choice.
        dayView.setText("");
        dayRecords.clear();
        dayAdapter.notifyDataSetChanged();
        // With no device the month list is emptied too and no request is sent.
        if (selectedEquipment == null) {
            monthRecords.clear();
            monthAdapter.notifyDataSetChanged();
            return;
        }
        ((RecordPresenter) presenter).loadMonthRecord(selectedEquipment.getDevice_id(), MONTH_TYPE, yearMonth,
                false, false);
    }

    @Override
    public void showEquipment(List<EquipmentBean> list) {
        refreshLayout.setRefreshing(false);
        equipments = list;
        EquipmentBean found = null;
        // A refresh keeps the current device when it is still listed; before any selection, the
        // argument's id is looked for.
        int wanted = selectedEquipment != null ? selectedEquipment.getDevice_id() : deviceId;
        for (EquipmentBean equipment : list) {
            // The loop does not stop at a hit, so with duplicate ids the last match is taken.
            if (equipment.getDevice_id() == wanted) {
                found = equipment;
            }
        }
        // Example: ids 5 and 7 with deviceId 7 select 7, while deviceId 0 with no such id falls
        // back to 5; an empty list gives null.
        if (found == null && !list.isEmpty()) {
            found = list.get(0);
        }
        selectEquipment(found);
    }

    private void selectEquipment(EquipmentBean equipment) {
        selectedEquipment = equipment;
        // A null device shows the begin_bundle text as the title.
        titleView.setText(equipment == null ? getString(R.string.begin_bundle) : titleOf(equipment));
        loadMonth();
    }

    @Override
    public void showMonthRecord(RecordMonthBean record) {
        refreshLayout.setRefreshing(false);
        monthRecords.clear();
        // A null record or a null record list leaves the month list empty.
        if (record != null && record.getRecords() != null) {
            monthRecords.addAll(record.getRecords());
        }
        monthAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDayRecord(RecordDayBean record) {
        refreshLayout.setRefreshing(false);
        dayRecords.clear();
        if (record != null && record.getRecords() != null) {
            dayRecords.addAll(record.getRecords());
        }
        dayAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHomeDevices(List<HomeDeviceBean> list) {
    }

    @Override
    public void showProgress() {
        // Stops the spinner and shows the network error toast instead of a progress view.
        refreshLayout.setRefreshing(false);
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(String message) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(message);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    @Override
    public void onEvent(int event, Object data) {
        // Events can arrive before the view exists.
        if (rootView == null) {
            return;
        }
        switch (event) {
            case 3:
            case 4:
            case 5:
            case 23:
                // Another tab switched the device; data is its "patient-device" title.
                if (!(data instanceof String)) break;
                // The first equipment with that title wins; no match leaves the selection
                // unchanged.
                for (EquipmentBean equipment : equipments) {
                    if (data.equals(titleOf(equipment))) {
                        selectEquipment(equipment);
                        break;
                    }
                }
                break;
            // These events only reload the equipment list; showEquipment then keeps or replaces
            // the selection.
            case 9:
            case 16:
            case 17:
            case 22:
                ((RecordPresenter) presenter).loadEquipments();
                break;
            case 24:
                // Only Boolean.TRUE hides the offline banner; false, null or any other data shows
                // it.
                networkView.setVisibility(Boolean.TRUE.equals(data) ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
