/*
 * Shows one device at a time: a toolbar with the chosen device's name and role icon, remaining
 * count, next date, last-taken time, a warning icon and a list holding at most one alarm-clock
 * row. initView asks the presenter for the device list. showEquipmentList rebuilds equipments and
 * popDevices in the same order, picks selectedEquipment (the one matching the deviceId argument,
 * or else the first) and requests that device's details with loadSecondInfo, and showSecond fills
 * the screen from the SecondBean it is given. selectedEquipment is the state shared by the toolbar
 * buttons, the popup picker, the dialogs and most onEvent codes. Every presenter call casts to
 * EquipmentPresenter2, the type getPresenter creates.
 */
package com.dorrevik.view.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.DevicePopupAdapter;
import com.dorrevik.adapter.SecondAdapter;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DeviceStatusBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.PopDeviceBean;
import com.dorrevik.bean.SecondBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.EquipmentPresenter2;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.view.activity.CustomScanActivity;
import com.dorrevik.view.activity.DeviceManagementActivity;
import com.dorrevik.view.activity.KitDetailsActivity;
import com.dorrevik.view.activity.NewEquipmentActivity;
import com.dorrevik.widget.ConfirmDialog2;
import com.dorrevik.widget.ListViewAdaptWidth;
import com.dorrevik.widget.MultiStateView;
import com.dorrevik.widget.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick serves the five views registered in initData and dispatches on their ids.
 */
public class SecondFragment extends BaseFragment implements DeviceView,View.OnClickListener {


    @Bind(R.id.toolBar_left)
    ImageView toolBarLeft;
    @Bind(R.id.toolBar_center)
    TextView toolBarCenter;
    @Bind(R.id.toolBar_right)
    ImageView toolBarRight;
    @Bind(R.id.data)
    TextView data;
    @Bind(R.id.number_remaining)
    TextView numberRemaining;
    @Bind(R.id.time_quantum)
    TextView timeQuantum;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.procedure)
    TextView procedure;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.seq)
    TextView seq;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.card)
    CardView card;
    @Bind(R.id.detection)
    ImageView detection;
    @Bind(R.id.refreshlayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.scroll)
    ScrollView scrollView;
    @Bind(R.id.hint)
    TextView hint;

    /**
     * Created in initView; showSecond replaces its data with a list of zero or one AlarmclockBean.
     */
    private SecondAdapter adapter;
    /**
     * The last scanned code after trimming; the status-3 confirm in showEquipmentDetail sends it
     * again.
     */
    private String scanCode;
    /**
     * Stays null in this class and is passed unchanged to updateEquipment and loadEquipment.
     */
    private String bindKey = null;
    /**
     * Null until a non-empty device list arrives, and reset to null when an empty list arrives.
     */
    private EquipmentBean selectedEquipment;
    /**
     * One field holds whichever popup was created last, the device picker or the detection popup.
     */
    private PopupWindow popupWindow;
    /**
     * Parallel to equipments: picker position p shows popDevices.get(p) and selects
     * equipments.get(p).
     */
    private List<PopDeviceBean> popDevices;
    /**
     * Replaced by reference on each list load, not copied.
     */
    private List<EquipmentBean> equipments = new ArrayList<>();
    /**
     * The preferred device, read from the fragment arguments in initData; findSelectedEquipment
     * matches against it.
     */
    private int deviceId;
    /**
     * An empty string when the last SecondBean had no error info; showDetectionPopup treats an
     * empty value as normal status.
     */
    private String errorInfo;
    /**
     * Request codes checked in onActivityResult. manageRequestCode is used for both the management
     * screen and the new-device screen, so a RESULT_OK from either reloads the whole list.
     */
    private int addDeviceRequestCode = 1001;
    private int manageRequestCode = 1002;
    /**
     * Visible while there is no network; initData and event 24 switch it.
     */
    @Bind(R.id.tv_net_err)
    TextView tvNetErr;

    /**
     * Opened by SecondAdapter's second listener. On confirm it calls unbindEquipment with
     * selectedEquipment's device id, and both buttons dismiss the dialog.
     */
    private void showPreTakeDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), getString(R.string.ask_pre_take));
        dialog.show();
        dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                ((EquipmentPresenter2) presenter).unbindEquipment(selectedEquipment.getDevice_id());
                dialog.dismiss();
            }
        });
    }


    /**
     * Replaces the "#logo" marker in the hint text with the R.mipmap.sao image. For example, with
     * text "Tap #logo to add", i is 4 and the span covers indexes 4 to 9, exactly the five
     * characters of "#logo". If the marker is absent, i is -1 and the plain text is shown.
     */
    private void showEmptyState() {
        // 2：空页面状态
        multiStateView.setViewState(2);
        TextView tv = (TextView) rootView.findViewById(R.id.empty_tv);
        ImageSpan imgSpan = new ImageSpan(getActivity(), R.mipmap.sao);
        String info = getString(R.string.device_add_hint);
        String target = "#logo";
        int i = info.indexOf(target);
        SpannableString spanString = new SpannableString(info);
        if (i > -1) {
            spanString.setSpan(imgSpan, i, i + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spanString);
        // The click listener is removed so the picker cannot open over an empty popDevices;
        // updateToolbarIcon sets it again when devices arrive. INVISIBLE hides the right button
        // but keeps its space.
        toolBarCenter.setText(getString(R.string.no_user_device));
        toolBarCenter.setCompoundDrawables(null, null, null, null);
        toolBarCenter.setOnClickListener(null);
        toolBarRight.setVisibility(View.INVISIBLE);
    }


    /**
     * 显示所有设备
     */
    private void showDevicePicker() {
        // Builds a new full-screen popup each time it is called, listing popDevices in the order
        // showEquipmentList added them.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popuwindow_view, null);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.parentPanel);
        ListViewAdaptWidth listView = (ListViewAdaptWidth) contentView.findViewById(R.id.equipent_rv);
        DevicePopupAdapter devicePopupAdapter = new DevicePopupAdapter(popDevices);
        listView.setAdapter(devicePopupAdapter);
        // A tap on the panel around the list closes the popup.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The isShowing check ignores item taps that arrive after the popup has already
                // gone.
                if (popupWindow != null && popupWindow.isShowing()) {
                    // The same position indexes equipments and popDevices, which holds only
                    // because showEquipmentList builds popDevices in list order.
                    selectedEquipment = equipments.get(position);
                    updateToolbarTitle(selectedEquipment.getRole() == 1, popDevices.get(position).getName());
                    // Posts code 3 with the display name; this fragment's onEvent has no case for
                    // 3, so the post does not come back into it.
                    EventBus.getInstance().post(3, popDevices.get(position).getName());
                    if (selectedEquipment.getRole() == 1) {
                        toolBarRight.setVisibility(View.VISIBLE);
                    } else {
                        toolBarRight.setVisibility(View.VISIBLE);
                    }
                    ((EquipmentPresenter2) presenter).loadSecondInfo(selectedEquipment.getDevice_id());
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The half_transparent colour fills the whole popup, dimming the screen behind the list.
        ColorDrawable cd = new ColorDrawable(getContext().getResources().getColor(R.color.half_transparent));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Anchors the popup under the title, 1dp lower, through the ViewUtils helper.
        ViewUtils.showAsDropDown(popupWindow, toolBarCenter, 0, DateUtil.dpToPx(1f));
    }


    /**
     * A null or empty info falls back to the device_normal text. While the popup is shown, the
     * activity window is dimmed to 0.4 alpha; the dismiss listener puts it back to 1.0.
     */
    private void showDetectionPopup(String info) {
        String strInfo = info;
        if (TextUtils.isEmpty(strInfo)) {
            strInfo = getString(R.string.device_normal);
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.detection_view, null);
        TextView statusTv = (TextView) contentView.findViewById(R.id.status);
        statusTv.setText(strInfo);
        // Overwrites popupWindow, so the picker's isShowing check afterwards looks at this popup.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Drawable bg = getContext().getResources().getDrawable(R.drawable.gray_small_border);
        popupWindow.setBackgroundDrawable(bg);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        //设置背景色
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //还原背景色
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // The position is screen-relative: on a 1080×1920 screen, the popup's top-left corner is
        // placed at (540, 320).
        popupWindow.showAtLocation(detection, Gravity.NO_GRAVITY, DateUtil.getScreenWidth(getActivity()) / 2, DateUtil.getScreenHeight(getActivity()) / 6);
    }


    /**
     * 优先选中 deviceId 对应的设备，否则选中列表第一个
     */
    private EquipmentBean findSelectedEquipment(List<EquipmentBean> list) {
        for (EquipmentBean equipmentBean : list) {
            if (equipmentBean.getDevice_id() == deviceId) {
                return equipmentBean;
            }
        }
        return list.get(0);
    }

    @Override
    public void initData() {
        toolBarRight.setColorFilter(getResources().getColor(R.color.colorGreenAccent));
        // popDevices is created here; showEquipmentList and the picker add to it and read it
        // without a null check.
        popDevices = new ArrayList<>();
        toolBarCenter.setOnClickListener(this);
        toolBarLeft.setOnClickListener(this);
        toolBarRight.setOnClickListener(this);
        rl.setOnClickListener(this);
        detection.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreenAccent);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            tvNetErr.setVisibility(View.GONE);
        } else {
            tvNetErr.setVisibility(View.VISIBLE);
        }
        deviceId = getArguments().getInt("deviceId");
    }


    @Override
    public void showProgress() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showLong(getString(R.string.network_error));
    }

    /**
     * forSupportFragment ties the scan to this fragment, so the result is delivered to this
     * fragment's onActivityResult, which parses it with IntentIntegrator. The scan runs in
     * CustomScanActivity.
     */
    public void startQrScan() {
        final com.google.zxing.integration.android.IntentIntegrator scanIntegrator = com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(this);
        scanIntegrator.setBeepEnabled(false);
        scanIntegrator.setPrompt(getString(R.string.Please_scan_qr_code));
        scanIntegrator.setCameraId(0);
        scanIntegrator.setBarcodeImageEnabled(true);
        scanIntegrator.setCaptureActivity(CustomScanActivity.class);
        scanIntegrator.initiateScan();
    }

    @Override
    public void showMessage(String msg) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(msg);
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setScrollUpChild(scrollView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((EquipmentPresenter2) presenter).loadEquipmentList();
            }

        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SecondAdapter();
        recyclerView.setAdapter(adapter);
        // Plain item clicks do nothing; only the listener set through setListener acts, opening
        // the pre-take dialog.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int index, AlarmclockBean data) {

            }
        });
        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int index, AlarmclockBean data) {
                showPreTakeDialog();
            }
        });
        // Starts with an empty list so the RecyclerView has data before the first showSecond.
        adapter.setData(new ArrayList<AlarmclockBean>());

        ViewUtils.initRefreshLayout(swipeRefreshLayout);
        ((EquipmentPresenter2) presenter).loadEquipmentList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {

        com.google.zxing.integration.android.IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, i);
        // 处理扫描结果
        if (result != null) {

            if (result.getContents() == null) {
                ToastUtils.show(getString(R.string.scan_result_null));

            } else {
                String code = result.getContents();
                // Keeps the text after the last '/', or the whole text if there is none. For
                // example, "host/?dn=AB12" becomes "?dn=AB12" and then "AB12". replace removes
                // every "?dn=", not just the leading one.
                int index = code.lastIndexOf("/");
                scanCode = code.substring(index + 1, code.length());
                // 去掉 code 前面的 ?dn=
                if (!TextUtils.isEmpty(scanCode) && scanCode.startsWith("?dn=")) {
                    scanCode = scanCode.replace("?dn=","");
                }

                ((EquipmentPresenter2) presenter).updateEquipment(scanCode, bindKey);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, i);
        }
        // This check also runs after a scanner result. For addDeviceRequestCode the returned
        // intent carries "device_id", and a missing extra reads as 0.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == addDeviceRequestCode) {
                // This local shadows the field, so the deviceId preference from the arguments
                // stays unchanged for later list loads.
                int deviceId = i.getIntExtra("device_id", 0);
                ((EquipmentPresenter2) presenter).loadSecondInfo(deviceId);
            } else if (requestCode == manageRequestCode) {
                //刷新首页
                ((EquipmentPresenter2) presenter).loadEquipmentList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolBar_left:
                startQrScan();
                break;
            case R.id.toolBar_center:
                showDevicePicker();
                break;
            case R.id.toolBar_right:
                // Opens device management with the selected device's id, GSM flag, role, and
                // has_manual, which is true only when getPeiWang() is 1. Its result comes back
                // under manageRequestCode.
                if (selectedEquipment != null) {
                    Intent intent = new Intent(getActivity(), DeviceManagementActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("device_id", selectedEquipment.getDevice_id());
                    bundle.putBoolean("is_gsm", selectedEquipment.isSupportGSM());
                    bundle.putInt("role", selectedEquipment.getRole());
                    bundle.putBoolean("has_manual", selectedEquipment.getPeiWang() == 1 ? true : false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, manageRequestCode);
                } else {
                    ToastUtils.show(getString(R.string.begin_bundle));
                }
                break;
            case R.id.rl:
                // Without a selected device, this case and the right-button case only show the
                // begin_bundle toast.
                if (selectedEquipment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("device_id", selectedEquipment.getDevice_id());
                    ActivityNavigator.startActivity(getActivity(), KitDetailsActivity.class, bundle, false);
                } else {
                    ToastUtils.show(getString(R.string.begin_bundle));
                }
                break;
            case R.id.detection:
                // errorInfo is null before the first showSecond and empty when there is no error;
                // both show the normal-status text.
                showDetectionPopup(errorInfo);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_second;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public BasePresenter getPresenter() {
        return new EquipmentPresenter2(getActivity());
    }


    @Override
    public void showMedication(MedicationBean body) {

    }

    @Override
    public void showSecond(SecondBean body) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        //剩余药品数量
        numberRemaining.setText(body.getCeil_remaining() + "");
        data.setText(body.getNext_date());
        if (!TextUtils.isEmpty(body.getLast_day())) {
            time.setText(DateUtil.formatTime(getActivity(), body.getLast_day()));
            time.setTag(body.getLast_day());
        } else {
            time.setText(R.string.none);
            time.setTag(null);
        }
        if (!TextUtils.isEmpty(body.getError_info())) {
            // The literal "\\r\n" is a backslash, the letter r and a real newline; each such run
            // becomes a single newline, e.g. "a\r⏎b" becomes "a⏎b".
            errorInfo = body.getError_info().replace("\\r\n", "\n");
            detection.setImageResource(R.mipmap.jingshion);
            detection.setVisibility(View.VISIBLE);
        } else {
            errorInfo = "";
            detection.setImageResource(R.mipmap.jingshioff);
            detection.setVisibility(View.INVISIBLE);
        }

        // The list holds at most one row, the alarm clock from the body, with its expand flag
        // reset to false.
        ArrayList<AlarmclockBean> list = new ArrayList<>();
        if (body.getAlarmclock() != null) {
            body.getAlarmclock().setExpand(false);
            if (body.getAlarmclock().getDrugs() != null) {
                // itemKind becomes 2 if any drug has a non-empty image URL; otherwise a non-empty
                // drug list turns a kind of 0 into 1. For example, drugs [no image, image] give
                // itemKind 2 and drugKind 2, and [no image] gives itemKind 1 and drugKind 1. A
                // null drug list sets both to 0; an empty non-null list sets drugKind to 0 and
                // leaves itemKind as it was.
                for (DrugBean ms : body.getAlarmclock().getDrugs()) {
                    if (!TextUtils.isEmpty(ms.getDrug_imgurl())) {
                        body.getAlarmclock().setItemKind(2);
                    }
                }
                body.getAlarmclock().setDrugKind(body.getAlarmclock().getDrugs().size());
                if (body.getAlarmclock().getItemKind() == 0 && body.getAlarmclock().getDrugs().size() > 0) {    //药品名称的kind置为1
                    body.getAlarmclock().setItemKind(1);
                }
            } else {
                body.getAlarmclock().setDrugKind(0);
                body.getAlarmclock().setItemKind(0);
            }
            list.add(body.getAlarmclock());
        }
        // The mode is set from the role before the data is set; when no device is selected, the
        // adapter keeps its previous mode.
        if(selectedEquipment != null){
            adapter.setMode(selectedEquipment.getRole());
        }
        adapter.setData(list);
        // The hint is shown only when the body has no alarm clock, i.e. when the list above is
        // empty.
        if (body.getAlarmclock() == null) {
            hint.setVisibility(View.VISIBLE);
        } else {
            hint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDeviceStatus(DeviceStatusBean body) {
    }

    @Override
    public void hideDevice() {
        ((EquipmentPresenter2) presenter).loadEquipmentList();
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideProgress() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    @Override
    public void showEquipmentDetail(EquipmentBean resultAddBean) {

        // Status 1 opens the new-device screen, 2 only toasts, and 3 asks before calling
        // loadEquipment (become watchdog) with the last scanned code. Other values are ignored.
        final int bundleStatus = resultAddBean.getBundle_status();
        if (bundleStatus == 1) {//扫码成功，跳转到新设备界面
            Intent intent = new Intent(getActivity(), NewEquipmentActivity.class);
            Bundle bundle = new Bundle();
            // The whole bean is passed as a Serializable. The screen is started with
            // manageRequestCode, so finishing it with RESULT_OK reloads the device list.
            bundle.putSerializable("result", resultAddBean);
            intent.putExtras(bundle);
            startActivityForResult(intent, manageRequestCode);
        } else if (bundleStatus == 2) {
            ToastUtils.show(getString(R.string.binding_equipment));
        } else if (bundleStatus == 3) {
            final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), getString(R.string.bundle_other));
            dialog.show();
            dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    // Sends the scanCode kept from the last scan together with bindKey.
                    dialog.dismiss();
                    ((EquipmentPresenter2) presenter).loadEquipment(scanCode, bindKey);
                }
            });
        }
    }

    @Override
    public void showEquipment(EquipmentBean body) {
        EventBus.getInstance().post(16, null);
        ToastUtils.show(getString(R.string.become_watchdog));
    }

    @Override
    public void showEquipmentList(List<EquipmentBean> list) {

        if (equipments.size() > 0) {
            equipments.clear();
            popDevices.clear();
        }
        equipments = list;
        //设备为空时显示空页面
        if (list.size() > 0) {
            selectedEquipment = findSelectedEquipment(equipments);
            updateToolbarIcon(selectedEquipment.getRole() == 1);
            for (EquipmentBean equipmentBean : list) {
                PopDeviceBean popDeviceBean = new PopDeviceBean(equipmentBean.getPatient_name() + "-" + equipmentBean.getMy_device_name(), equipmentBean.getRole());
                popDevices.add(popDeviceBean);
            }
            updateToolbarTitle(selectedEquipment.getRole() == 1, selectedEquipment.getPatient_name() + "-" + selectedEquipment.getMy_device_name());
            if (selectedEquipment.getRole() == 1) {
                toolBarRight.setVisibility(View.VISIBLE);
            } else {
                toolBarRight.setVisibility(View.VISIBLE);
            }
            ((EquipmentPresenter2) presenter).loadSecondInfo(selectedEquipment.getDevice_id());
        } else {
            // With no devices, the selection is cleared, the spinner stopped, and the empty state
            // shown with the picker disabled.
            selectedEquipment = null;
            toolBarCenter.setText("");
            toolBarCenter.setCompoundDrawables(null, null, null, null);
            hideProgress();
            showEmptyState();
        }

    }

    @Override
    public void onEvent(int code,Object message) {
        switch (code) {
            case 9:
                ((EquipmentPresenter2) presenter).loadEquipmentList();
                break;
            case 11:
                if (selectedEquipment != null) {
                    ((EquipmentPresenter2) presenter).loadSecondInfo(selectedEquipment.getDevice_id());
                }
                break;
            case 2:
            case 4:
            case 5:
            case 13:
            case 23:
                // For these codes, message must be a String display name.
                // Event 23 also carries a MedicationBean meant for M126AlarmListActivity; only a String is a name.
                if (!(message instanceof String)) break;
                toolBarCenter.setText((String) message);
                // The loop does not stop at a match, so with duplicate display names the last
                // matching device wins. If nothing matches, the previous selection stays and its
                // details are reloaded under the new title.
                for (EquipmentBean equipmentBean : equipments) {
                    if (toolBarCenter.getText().toString().equals(equipmentBean.getPatient_name() + "-" + equipmentBean.getMy_device_name())) {
                        selectedEquipment = equipmentBean;
                    }
                }
                if (selectedEquipment == null) break;
                updateToolbarTitle(selectedEquipment.getRole() == 1, (String) message);
                ((EquipmentPresenter2) presenter).loadSecondInfo(selectedEquipment.getDevice_id());
                break;
            case 17:
            case 16:
            case 22:
                ((EquipmentPresenter2) presenter).loadEquipmentList();
                break;
            case 6:
                if (selectedEquipment != null) {
                    ((EquipmentPresenter2) presenter).loadSecondInfo(selectedEquipment.getDevice_id());
                }
                break;
            case 21:
                // The tag holds the raw last_day from showSecond; a null tag means "none" is
                // displayed and is left as it is.
                if(time.getTag() != null){
                    time.setText(DateUtil.formatTime(getActivity(), time.getTag().toString()));
                }
                adapter.notifyDataSetChanged();
                break;
            case 24:
                // The message must be a Boolean: a null message fails on unboxing, and any other
                // type fails the cast.
                boolean flag = (boolean) message;
                if (flag) {
                    tvNetErr.setVisibility(View.GONE);
                } else {
                    tvNetErr.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Puts the layout back into its content state, clears the title, and sets the role icon on the
     * left and the dropdown arrow on the right. setCompoundDrawables uses each drawable's bounds,
     * which is why setBounds is called first. It also gives back the click listener that
     * showEmptyState removed.
     */
    private void updateToolbarIcon(boolean isAdmin) {
        // 0：内容状态
        multiStateView.setViewState(0);
        toolBarCenter.setText("");
        Drawable drawable = getResources().getDrawable(R.mipmap.xuanze_white);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable out = getResources().getDrawable(R.mipmap.icon_admin);
        if (!isAdmin) {
            out = getResources().getDrawable(R.mipmap.icon_supervise);
        }
        out.setBounds(0, 0, out.getIntrinsicWidth(), out.getIntrinsicHeight());
        toolBarCenter.setCompoundDrawables(out, null, drawable, null);
        toolBarCenter.setOnClickListener(this);
        toolBarRight.setVisibility(View.VISIBLE);
    }

    private void updateToolbarTitle(boolean isAdmin, String deviceName) {
        // A null or empty name leaves the current title and icons as they are; otherwise the same
        // role-icon choice as updateToolbarIcon is applied.
        if (!TextUtils.isEmpty(deviceName)) {
            toolBarCenter.setText(deviceName);
            Drawable drawable = getResources().getDrawable(R.mipmap.xuanze_white);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Drawable out = getResources().getDrawable(R.mipmap.icon_admin);
            if (!isAdmin) {
                out = getResources().getDrawable(R.mipmap.icon_supervise);
            }
            out.setBounds(0, 0, out.getIntrinsicWidth(), out.getIntrinsicHeight());
            toolBarCenter.setCompoundDrawables(out, null, drawable, null);
        }
    }
}
