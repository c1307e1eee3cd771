/*
 * Screen shown after a device is added, where the user names the device, picks a person from the
 * attention list and sets that person's name, gender and birth date before saving. The device
 * arrives as the "result" intent extra. initData fills the device labels and asks
 * EquipmentListPresenter for the attention list, which comes back through showAttentionList into
 * the grid adapter. Tapping a grid item copies that person into the header fields and cid. Save
 * validates the fields and calls the presenter, whose replies come back through showEquipment and
 * showEquipmentEmpty. initView must run before any list reply, because it creates the adapter and
 * the header views that these callbacks use.
 */
package com.dorrevik.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.NewEquipmentAdapter;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MyAttentionBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.EquipmentListPresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.MultiStateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewEquipmentActivity extends BaseActivity implements EquipmentAttentionView, BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener, EventBus.EventListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.facility)
    TextView facility;
    @Bind(R.id.serial_number)
    TextView serialNumber;
    @Bind(R.id.device_name)
    TextView deviceName;
    @Bind(R.id.device_name_ev)
    EditText deviceNameEv;
    /**
     * Not bound by ButterKnife. addHeaderView sets it from the recycler header, as it does
     * genderTv and birthDateTv, so all three stay null until initView has run.
     */
    EditText userNameEv;
    @Bind(R.id.serial_number_tv)
    TextView serialNumberTv;
    @Bind(R.id.equipemt_tv)
    TextView equipemtTv;
    @Bind(R.id.label_rv)
    PullLoadMoreRecyclerView labelRv;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.tv_add_member)
    TextView tvAddMember;
    @Bind(R.id.ll_bottom)
    LinearLayout LlBottom;

    private NewEquipmentAdapter adapter;

    private List<MyAttentionBean> attentionList;
    private List<String> genderOptions;
    /**
     * Index of the last row chosen in the gender picker, reused as the picker's initial selection;
     * 0 is the first entry.
     */
    private int genderIndex;
    private String deviceCode = null;

    private EquipmentBean equipment;
    /**
     * Intent extra "reg", 0 when absent, and only forwarded to AssociatedApparatusActivity.
     */
    private int reg;
    /**
     * gender is the code sent on save: 1 for the first picker option, 2 for the second, and 0 when
     * showEquipment meets any other text. cid is the chosen person's id and stays 0 until a grid
     * item is tapped.
     */
    private int gender, cid = 0;
    TextView genderTv;
    TextView birthDateTv;
    private String birthDate;


    @Override
    public void onClick(View v) {
        // Handles the two header views and the bottom bar, which register this activity as their
        // listener in addHeaderView and initView.
        switch (v.getId()) {
            case R.id.gender_tv:
                showGenderPicker();
                break;
            case R.id.birth_date_tv:
                showBirthDatePicker();
                break;
            case R.id.ll_bottom:
                // Opens EditUserActivity with a fresh person bean, role 1 and sex 2, under the key
                // "bean".
                Bundle bundle1 = new Bundle();
                MyAttentionBean myAttentionBean = new MyAttentionBean();
                myAttentionBean.setRole(1);
                myAttentionBean.setSex(2);
                bundle1.putSerializable("bean", myAttentionBean);
                ActivityNavigator.startActivity(this, EditUserActivity.class, bundle1, false);
                break;
        }
    }

    private void showBirthDatePicker() {
        Calendar calendar = Calendar.getInstance();

        // When the field already holds a date, the picker opens on that date; otherwise it opens
        // on the current time from Calendar.getInstance.
        if (!TextUtils.isEmpty(birthDateTv.getText().toString().trim())) {
            Date date = DateUtil.parseDate(birthDateTv.getText().toString().trim());
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }
        TimePickerView.Builder pickerBuilder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen day is formatted with DateUtil and written to both birthDate and the
                // header field, so the next time the picker opens it starts from that day.
                birthDate = DateUtil.formatDate(date);
                birthDateTv.setText(DateUtil.formatDate(date));
            }
        });
        pickerBuilder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        pickerBuilder.setCancelText(getString(R.string.cancel));
        pickerBuilder.setSubmitText(getString(R.string.sure));
        pickerBuilder.setSubmitColor(Color.parseColor("#14cc66"));
        pickerBuilder.setCancelColor(Color.parseColor("#14cc66"));
        // Six empty labels, one for each wheel unit from year to second, leave no unit text beside
        // the columns.
        pickerBuilder.setLabel("", "", "", "", "", "");
        pickerBuilder.setDividerColor(Color.parseColor("#dedfe0"));
        pickerBuilder.setContentSize(20);
        pickerBuilder.setDate(calendar);
        TimePickerView pvTime = pickerBuilder.build();
        pvTime.show();
    }

    private void showGenderPicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // genderOptions holds men then women, so option 0 maps to gender 1 and option 1 to
                // gender 2. genderIndex keeps the row for the next opening.
                genderIndex = options1;
                genderTv.setText(genderOptions.get(options1));
                if (options1 == 0) {
                    gender = 1;
                } else if (options1 == 1) {
                    gender = 2;
                }
            }
        });
        builder.setDividerColor(Color.parseColor("#dedfe0"))
                .setSubmitColor(Color.parseColor("#14cc66"))
                .setCancelColor(Color.parseColor("#14cc66"))
                .setSelectOptions(genderIndex);
        OptionsPickerView pvOptions = builder.build();
        // Only the first wheel is filled, with the two gender labels; the other two wheels get
        // null.
        pvOptions.setNPicker(genderOptions, null, null);
        pvOptions.show();
    }

    /**
     * Any code other than 1 or 2 shows the unknown label. That text is non-empty, so the save
     * checks accept it and send gender 0.
     */
    private void updateGender(int gender) {
        if (gender == 1) {
            genderTv.setText(getString(R.string.men));
        } else if (gender == 2) {
            genderTv.setText(getString(R.string.women));
        } else {
            genderTv.setText(getString(R.string.unkonw));
        }
    }

    @Override
    public void initData() {

        // Every later step that reads equipment, including the save checks and showEquipmentEmpty,
        // needs this extra to be present.
        equipment = (EquipmentBean) getIntent().getSerializableExtra("result");//新增的设备

        reg = getIntent().getIntExtra("reg", 0);

        // Order matters: the picker maps index 0 to gender 1 and index 1 to gender 2.
        genderOptions = new ArrayList<>();
        genderOptions.add(getString(R.string.men));
        genderOptions.add(getString(R.string.women));
        attentionList = new ArrayList<>();

        equipemtTv.setText(equipment.getType());
        serialNumberTv.setText(equipment.getDevice_sn());
        //默认设备名: box + 序列号后四位
        try {
            // Example: a serial ending in 1234 gives the box label followed by 1234. A serial
            // shorter than four characters makes substring throw; the exception is caught and the
            // field keeps its old text.
            deviceNameEv.setText(getString(R.string.box) + equipment.getDevice_sn().substring(equipment.getDevice_sn().length() - 4));
        } catch (Exception e) {
        }
        ((EquipmentListPresenter) presenter).loadAttentionEquipments();
    }

    @Override
    public void showProgress() {
        // Shows the network error text rather than a progress indicator.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showAttentionList(List<MyAttentionBean> beans) {
        // Kept so that onItemClick can clear the selection flag on every entry of the current
        // list.
        this.attentionList = beans;
        adapter.setData(beans);
    }

    @Override
    public void showEquipment(EquipmentBean equipment) {
        // Repeats the checks in onViewClicked, then calls saveEquipment with the id of the device
        // passed in rather than the field.
        String deviceNameStr = deviceNameEv.getText().toString().trim();
        String userNameStr = userNameEv.getText().toString().trim();
        String birthDateStr = birthDateTv.getText().toString().trim();
        String genderStr = genderTv.getText().toString().trim();
        // Unlike onViewClicked, text that matches neither label resets gender to 0. Example: after
        // a grid pick with sex 0, the unknown label gives gender 0.
        if (genderStr.equals(getString(R.string.men))) {
            gender = 1;
        } else if (genderStr.equals(getString(R.string.women))) {
            gender = 2;
        } else {
            gender = 0;
        }
        // The checks run in the order device name, user name, gender, and only the first empty one
        // is reported.
        if (!TextUtils.isEmpty(deviceNameStr)) {
            if (!TextUtils.isEmpty(userNameStr)) {
                if (!TextUtils.isEmpty(genderStr)) {
                    ((EquipmentListPresenter) presenter).saveEquipment(cid, equipment.getDevice_id(),
                            deviceNameStr, userNameStr, birthDateStr, gender);
                } else {
                    ToastUtils.show(getString(R.string.set_gender));
                }
            } else {
                ToastUtils.show(getString(R.string.choose_user));
            }
        } else {
            ToastUtils.show(getString(R.string.set_device_name));
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public BasePresenter getPresenter() {
        // The casts to EquipmentListPresenter elsewhere in this class rely on this being the
        // presenter.
        return new EquipmentListPresenter(this);
    }

    @Override
    public boolean isActive() {
        // Reports the view as active only while a network is available.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void initView() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.new_equipment), true);
        // Registers for EventBus events here; onDestroy removes the registration.
        EventBus.getInstance().register(this);
        LlBottom.setOnClickListener(this);
        labelRv.setPullRefreshEnable(false);
        labelRv.setPushRefreshEnable(false);
        labelRv.setItemAnimator(new DefaultItemAnimator());
        labelRv.setGridLayout(3);
        adapter = new NewEquipmentAdapter();
        labelRv.setAdapter(adapter);
        // Must come after the adapter is created, because the header goes into the adapter. It
        // also sets the header fields that the save paths read.
        addHeaderView(labelRv);
        adapter.setOnItemClickListener(this);
        adapter.setData(attentionList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans instead of resizing for the keyboard, and the keyboard starts hidden.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_new_equipment);
        // bind must follow setContentView so that the layout ids can be found.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);

    }

    @OnClick(R.id.save)
    public void onViewClicked() {
        String deviceNameStr = deviceNameEv.getText().toString().trim();
        String userNameStr = userNameEv.getText().toString().trim();
        String birthDateStr = birthDateTv.getText().toString().trim();
        String genderStr = genderTv.getText().toString().trim();
        // Text that matches neither label leaves gender at its previous value, which is 0 until
        // something sets it.
        if (genderStr.equals(getString(R.string.men))) {
            gender = 1;
        } else if (genderStr.equals(getString(R.string.women))) {
            gender = 2;
        }
        if (!TextUtils.isEmpty(deviceNameStr)) {
            if (!TextUtils.isEmpty(userNameStr)) {
                if (!TextUtils.isEmpty(genderStr)) {
                    // Types whose name contains M11 or M10 bind directly with cid, product serial
                    // and device name; other types call loadEquipmentByCode instead.
                    if (equipment.getType().contains("M11") || equipment.getType().contains("M10")) {
                        ((EquipmentListPresenter) presenter).bindEquipment(cid, equipment.getProduct_sn(), deviceNameStr);
                    } else {
                        ((EquipmentListPresenter) presenter).loadEquipmentByCode(equipment.getProduct_sn(), deviceCode);
                    }

                } else {
                    ToastUtils.show(getString(R.string.set_gender));
                }
            } else {
                ToastUtils.show(getString(R.string.choose_user));
            }
        } else {
            ToastUtils.show(getString(R.string.set_device_name));
        }
    }

    @Override
    public void showEquipmentEmpty() {
        // Posts event code 48 with no data before navigating, so registered listeners receive it
        // first.
        EventBus.getInstance().post(48, null);

        // is_skip 0 goes to MainAllActivity on tab 0. Any other value goes to
        // AssociatedApparatusActivity with GSM support, whether PeiWang equals 1, and reg.
        if (equipment.getIs_skip() == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab", 0);
            ActivityNavigator.startActivity(NewEquipmentActivity.this, MainAllActivity.class, bundle, true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from", false);
            bundle.putBoolean("is_gsm", equipment.isSupportGSM());
            bundle.putBoolean("has_manual", equipment.getPeiWang() == 1);
            bundle.putInt("reg", reg);
            ActivityNavigator.startActivity(NewEquipmentActivity.this, AssociatedApparatusActivity.class, bundle, false);
        }
    }

    private void addHeaderView(PullLoadMoreRecyclerView recyclerView) {
        // Inflated with the recycler as parent for its layout params but not attached, because the
        // adapter shows it as its header.
        View headView = LayoutInflater.from(this).inflate(R.layout.new_equipment_head, recyclerView, false);
        adapter.addHeaderView(headView);
        userNameEv = (EditText) headView.findViewById(R.id.user_name_ev);
        genderTv = (TextView) headView.findViewById(R.id.gender_tv);
        birthDateTv = (TextView) headView.findViewById(R.id.birth_date_tv);
        // Both clicks land in onClick, which opens the gender or the date picker.
        genderTv.setOnClickListener(this);
        birthDateTv.setOnClickListener(this);
    }

    @Override
    public void onItemClick(int position, Object obj) {
        MyAttentionBean attentionBean = (MyAttentionBean) obj;
        // Copies the person into the header: the name, the gender label from updateGender, the
        // birthday text, and cid for the save calls.
        userNameEv.setText(attentionBean.getPatient_name());
        updateGender(attentionBean.getSex());
        birthDateTv.setText(attentionBean.getBirthday());
        cid = attentionBean.getCid();

        // Clears every flag first so that only the tapped row stays marked, then redraws the grid.
        for (MyAttentionBean bean : attentionList) {
            bean.setSelect(false);
        }
        attentionBean.setSelect(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(int eventCode, Object data) {
        switch (eventCode) {
            // Event code 10 reloads the attention list through the presenter.
            case 10:
                ((EquipmentListPresenter) presenter).loadAttentionEquipments();
                break;
        }
    }

    @Override
    public void hideProgress() {
    }
}
