/*
 * Shows the active alarm clocks of one device's medication plan, under a header with the
 * patient/device name and the plan's date range. initData reads device_id from the intent extras
 * and asks the presenter for the equipment list. showEquipmentList fills the device popup, picks
 * the matching equipment and then requests that device's plan. showMedication stores planId and
 * fills the list, while hideProgress resets the screen to a no-plan state. Editing goes to
 * SetMedicationPlanActivity for a result, which triggers a reload, and leaving the screen returns
 * the current device_id to the caller.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.DevicePopupAdapter;
import com.dorrevik.adapter.MedicationPlanAdapter;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.PopDeviceBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.MedicationPresenter3;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ListViewAdaptWidth;
import com.dorrevik.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function：用药计划列表
 */
public class MedicationPlanActivity extends BaseActivity implements MedicationView2,BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener {


    /**
     * These fields are filled by the ViewBinder through ButterKnife.bind in onCreate, which
     * assigns them directly, so they must not be private.
     */
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.plan_rv)
    PullLoadMoreRecyclerView planRv;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    private MedicationPlanAdapter adapter;

    /**
     * These are header views created in addHeadView, and they stay null until initView has run.
     */
    private TextView facilityView, timeQuantumView;

    /**
     * This holds only the status 1 alarm clocks of the current plan. The same list instance is
     * given to the adapter, then cleared, refilled and set again on each load.
     */
    private List<AlarmclockBean> alarmclocks;
    /**
     * Entries are appended in the same order as equipments, so a popup row position indexes both
     * lists.
     */
    private List<PopDeviceBean> popDevices=new ArrayList<>();
    private List<EquipmentBean> equipments;

    /**
     * planId is 0 when no plan exists (set in hideProgress) and otherwise comes from
     * showMedication. deviceId comes from the extras or from the popup choice.
     */
    private int planId, deviceId;
    /**
     * Matched in onActivityResult to recognise the return from SetMedicationPlanActivity.
     */
    private int requestCode = 1001;//请求码
    private int listType;

    /**
     * A new PopupWindow is created on each showDevicePopup call, and its row click only acts while
     * it is showing.
     */
    private PopupWindow popupWindow;
    /**
     * Its role decides whether the toolbar's right button is visible.
     */
    private EquipmentBean selectedEquipment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_plan);
        // Binding must follow setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);
    }


    @Override
    public void initData() {
        // The extras must be present. getInt returns 0 when device_id is absent.
        Bundle bundle = this.getIntent().getExtras();
        deviceId = bundle.getInt("device_id");
        alarmclocks = new ArrayList<>();
        popDevices=new ArrayList<>();
        equipments = new ArrayList<>();
        ((MedicationPresenter3) presenter).loadEquipmentList();

    }

    @Override
    public void initView() {
        // The navigation arrow finishes through finishWithResult, so the caller receives the
        // current device_id.
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.medication_plan), true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // The right button shows "compile" or "add" depending on whether a plan exists. In both
        // cases it opens the editor, which gets planId 0 when there is no plan.
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.compile), View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // initPresenter starts SetMedicationPlanActivity for a result.
                initPresenter();
            }
        });

        // Both refresh gestures are off, so the list changes only through presenter callbacks.
        planRv.setPullRefreshEnable(false);
        planRv.setPushRefreshEnable(false);
        planRv.setItemAnimator(new DefaultItemAnimator());
        planRv.setLinearLayout();

        // The adapter must exist before addHeadView, which adds the header to it.
        adapter = new MedicationPlanAdapter(listType);
        planRv.setAdapter(adapter);
        addHeadView(planRv);
        adapter.setOnItemClickListener(this);
        adapter.setData(alarmclocks);

    }

    /**
     * 添加头部：设备/病人，时间范围
     */
    private void addHeadView(PullLoadMoreRecyclerView recyclerView) {
        // Passing the RecyclerView as parent with attachToRoot false gives the header correct
        // layout params, while the adapter does the actual adding.
        View headview = LayoutInflater.from(this).inflate(R.layout.medication_plan_head, recyclerView, false);
        adapter.addHeaderView(headview);
        facilityView = (TextView) headview.findViewById(R.id.facility);
        timeQuantumView = (TextView) headview.findViewById(R.id.time_quantum);
        // Only the device name is clickable; onClick routes it to the device popup.
        facilityView.setOnClickListener(this);

    }

    @Override
    public void onItemClick(int position, Object value) {
        initPresenter();
    }

    private void initPresenter(){
        // The editor receives the current plan and device. A plan_id of 0 means no plan exists
        // yet.
        Bundle bundle = new Bundle();
        bundle.putInt("plan_id", planId);
        bundle.putInt("device_id", deviceId);
        ActivityNavigator.startActivityForResult(this, SetMedicationPlanActivity.class,bundle, requestCode, false);
    }

    @Override
    public void showProgress() {
        // showProgress reports a network error as a toast.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
        // This puts the screen into the no-plan state: a toast, an "add" label, planId 0, an
        // emptied list and a blank date range.
        ToastUtils.show(getString(R.string.not_record));
        toolBarRightText.setText(getString(R.string.add));
        planId = 0;
        if (alarmclocks.size() > 0){
            alarmclocks.clear();
        }
        adapter.setData(alarmclocks);
        timeQuantumView.setText("");
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 判断是哪个Acitivity的返回值。
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for this screen's own request code is handled.
        if (resultCode ==  RESULT_OK && requestCode == this.requestCode ){

            // A positive device_id is required. The plan is then reloaded with the device and plan
            // ids returned by the editor.
            if (data != null && data.getIntExtra("device_id",0) > 0 ){
                ((MedicationPresenter3) presenter).loadMedication(data.getIntExtra("device_id",0),data.getIntExtra("plan_id",0));
            }
        }
    }

    @Override
    public void showEquipmentList(List<EquipmentBean> equipments) {
        this.equipments = equipments;
        for (int i = 0; i <equipments.size() ; i++) {
            // Each popup label is the patient name, a hyphen and the device name, paired with that
            // equipment's role.
            popDevices.add(new PopDeviceBean(equipments.get(i).getPatient_name()+"-"+equipments.get(i).getMy_device_name(),equipments.get(i).getRole()));
            // The equipment whose device_id matches the one from the extras becomes the selection
            // and fills the header.
            if (equipments.get(i).getDevice_id() == deviceId ){
                selectedEquipment = equipments.get(i);
                facilityView.setText(equipments.get(i).getPatient_name() + "-" + equipments.get(i).getMy_device_name());
            }
        }
        // selectedEquipment is read right after the loop, so one equipment is expected to match
        // deviceId. Role 1 shows the edit button; any other role hides it while keeping its space.
        toolBarRightText.setVisibility(selectedEquipment.getRole() == 1 ? View.VISIBLE : View.INVISIBLE);
        ((MedicationPresenter3) presenter).loadMedication(deviceId, planId);
    }

    @Override
    public void showMedication(MedicationBean medicationBean) {

        toolBarRightText.setText(getString(R.string.compile));
        // The stored planId is what the next editor launch receives.
        planId = medicationBean.getPlan_id();
        if (alarmclocks.size() > 0) {
            alarmclocks.clear();
        }
        // Alarm clocks whose status is not 1 are left out of the list.
        for (AlarmclockBean bean : medicationBean.getAlarmclock()){
            if (bean.getStatus() == 1 ){
                alarmclocks.add(bean);
            }
        }
        adapter.setData(alarmclocks);

        // The first ten characters of each date are kept and their dashes become dots, and the two
        // dates are joined with a hyphen. Both strings need at least ten characters, or substring
        // throws.
        timeQuantumView.setText(medicationBean.getStart_date().substring(0, 10).replace("-", ".") + "-"
                + medicationBean.getEnd_date().substring(0, 10).replace("-", "."));
    }

    @Override
    public void onClick(View v) {
        // Only the facility header view is handled here.
        switch (v.getId()) {
            case R.id.facility: // 设备列表
                showDevicePopup();
                break;
        }
    }

    /**
     * description: 弹出设备列表
     */
    private void showDevicePopup() {
        //一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popuwindow_view, null);

        // The popup list shows popDevices through its own DevicePopupAdapter, separate from the
        // plan adapter field.
        ListViewAdaptWidth lv = (ListViewAdaptWidth) contentView.findViewById(R.id.equipent_rv);

        DevicePopupAdapter adapter = new DevicePopupAdapter(popDevices);
        lv.setAdapter(adapter);


        // The clicked position is used as an index into both equipments and popDevices.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    selectedEquipment = equipments.get(position);
                    // Switching device asks for that device's plan with plan id 0.
                    deviceId = selectedEquipment.getDevice_id();
                    ((MedicationPresenter3) presenter).loadMedication(deviceId,0);
                    facilityView.setText(popDevices.get(position).getName());

                    toolBarRightText.setVisibility(selectedEquipment.getRole() == 1 ? View.VISIBLE : View.INVISIBLE);
                    // Posts the chosen device's display name to EventBus listeners under event code 4.
                    EventBus.getInstance().post(4,popDevices.get(position).getName());
                    // Dismissing runs the OnDismissListener, which restores the window alpha.
                    popupWindow.dismiss();
                }
            }
        });


        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // On Android, setting a background drawable is what lets outside touches dismiss a
        // PopupWindow.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();


        // The popup drops down under the device name in the header.
        popupWindow.showAsDropDown(facilityView);//显示在下方

        // The activity window is dimmed to alpha 0.4 while the popup is open, and the dismiss
        // listener sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first returns the device_id result, and the event is still passed on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回退，带回当前设备ID
     */
    private void finishWithResult() {
        // The result carries the current deviceId, which may have been changed through the popup.
        Intent intent = new Intent();
        intent.putExtra("device_id", deviceId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        // Other methods cast the presenter to MedicationPresenter3, which relies on the type
        // created here.
        return new MedicationPresenter3(this);
    }

    @Override
    public boolean isActive() {
        // The view is reported as active only while a network connection is available.
        return NetworkUtils.isNetworkAvailable(this);
    }
}
