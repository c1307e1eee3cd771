/*
 * Shows and edits a device's emergency-call setting and its contact list. onCreate registers for
 * bus events, and initData reads device_id, builds the minute and second picker labels, and sets
 * up the contact adapter. It then requests device parameter 4193 and contact page 1.
 * showParamUpdated turns parameter 4193 into the toggle state, the mm:ss tag and the picker
 * indexes, and toggling writes the parameter back. showContactAdded stores the contact page that
 * the item and add-member clicks forward to the edit screen, and event 60 reloads that page.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.adapter.ContactsAdapter;
import com.dorrevik.bean.ContactBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.GetParamValueNetBean;
import com.dorrevik.bean.TimeSimpleBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ContactPresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EmergencyCallActivity extends BaseActivity implements ContactView, EventBus.EventListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.open_emergency_call)
    ToggleButton open_emergency_call;
    @Bind(R.id.emergency_call_time_rl)
    RelativeLayout emergency_call_time_rl;
    @Bind(R.id.emergency_call_time)
    TextView emergency_call_time;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    /**
     * Request code passed to the time picker screen; onActivityResult does not check it and reacts
     * only to result code 10000.
     */
    private int requestCode = 100;
    private int deviceId;
    /**
     * Picker columns built in initData: 60 minute labels, and for each minute its own list of 60
     * second labels, so the second column is picked by minute index.
     */
    private List<String> minuteOptions;
    private List<List<String>> secondOptions;
    /**
     * Seconds read from device parameter 4193; stays -1 until a reply carrying that tag has been
     * parsed.
     */
    private int timeValue = -1;
    /**
     * Picker indexes sent to the time screen; both are -1 before any parameter reply has been
     * handled.
     */
    private int selectedMinute = -1;
    private int selectedSecond = -1;
    /**
     * Set to false once the first parameter reply has set the toggle's initial checked state.
     */
    private boolean firstLoad = true;
    private ContactsAdapter contactsAdapter;
    private List<ContactBean.Contact> contacts;
    /**
     * Latest contact page; the item and add-member clicks put it and its count into the bundle, so
     * showContactAdded must have set it before those clicks.
     */
    private ContactBean contactBean;
    /**
     * Message 1, posted by onEvent after a 200 ms delay, reloads contact page 1 with up to 50
     * entries on the thread that created the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1)
                ((ContactPresenter) presenter).loadContact(deviceId, 1, 50);
        }
    };

    /**
     * Requests device parameter 4193 with parameter type "1"; showParamUpdated looks for that tag
     * among the returned params.
     */
    private void initPresenter() {
        GetParamValueNetBean bean = new GetParamValueNetBean();
        bean.setDevice_id(deviceId);
        bean.setParam_type("1");
        bean.setParams(new int[]{4193});
        ((ContactPresenter) presenter).loadParamValueNet(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10000 with a non-null Intent is used; its "data" extra replaces the
        // shown time text.
        if (data != null) {
            if (resultCode == 10000) {
                emergency_call_time.setText(data.getStringExtra("data"));
            }
        }

    }

    @Override
    public void initData() {
        // device_id defaults to 0 when the caller did not supply it.
        deviceId = getIntent().getIntExtra("device_id", 0);
        ToolbarHelper.setupToolbar(this, toolbar, R.color.colorAccent, getString(R.string.emergency_call), true);
        minuteOptions = new ArrayList<>();
        secondOptions = new ArrayList<>();
        // Builds 60 minute labels and 60 lists of 60 second labels, 3600 second strings in all,
        // using the localized unit words.
        for (int i = 0; i < 60; i++) {
            minuteOptions.add(i + " " + getString(R.string.minute));
            List<String> second = new ArrayList<>();
            for (int j = 0; j < 60; j++) {
                second.add(j + " " + getString(R.string.second));
            }
            secondOptions.add(second);
        }
        contacts = new ArrayList<>();
        // Pull-to-refresh and load-more are both turned off; new contact data arrives through the
        // explicit loadContact calls.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        contactsAdapter = new ContactsAdapter();
        recyclerView.setAdapter(contactsAdapter);
        // The adapter starts on an empty list and is given the received list in showContactAdded.
        contactsAdapter.setData(contacts);
        contactsAdapter.setListener(new ContactsAdapter.ItemClickListener<ContactBean.Contact>() {
            @Override
            public void onItemClick(View view, int position, ContactBean.Contact datas) {

                // fromType 1 opens the edit screen for the tapped position; the add-member
                // listener below uses fromType 2 and sends no position.
                Bundle bundle = new Bundle();
                bundle.putInt("fromType", 1);
                bundle.putInt("device_id", deviceId);
                bundle.putInt("position", position);
                bundle.putInt("count", contactBean.getCount());
                bundle.putSerializable("datas", contactBean);
                ActivityNavigator.startActivity(EmergencyCallActivity.this, EditContactsActivity.class, bundle, false);
            }
        });

        contactsAdapter.setAddMemberListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putInt("fromType", 2);
                bundle.putInt("device_id", deviceId);
                bundle.putInt("count", contactBean.getCount());
                bundle.putSerializable("datas", contactBean);
                ActivityNavigator.startActivity(EmergencyCallActivity.this, EditContactsActivity.class, bundle, false);
            }
        });

        // The parameter and contact requests are both sent here, and nothing orders their replies
        // relative to each other.
        initPresenter();
        ((ContactPresenter) presenter).loadContact(deviceId, 1, 50);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_call);
        // Pairs with the unregister in onDestroy; onEvent acts only on event 60.
        EventBus.getInstance().register(EmergencyCallActivity.this);
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.emergency_call_time_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.emergency_call_time_rl:

                // Sends the option lists, the current indexes and the stored "mm:ss" tag. Before
                // any parameter reply the indexes are -1 and the tag falls back to "00:00".
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.emergency_call));
                bundle.putInt("type", 4);
                TimeSimpleBean datas = new TimeSimpleBean();
                datas.setOption1(minuteOptions);
                datas.setOption2(secondOptions);
                datas.setSelectOption1(selectedMinute);
                datas.setSelectOption2(selectedSecond);
                bundle.putSerializable("data", datas);
                bundle.putInt("device_id", deviceId);
                if (emergency_call_time.getTag() != null) {
                    bundle.putString("emergency_call", emergency_call_time.getTag().toString());
                } else {
                    bundle.putString("emergency_call", "00:00");

                }


                ActivityNavigator.startActivityForResult(this, TimeSelectSimpleActivity.class, bundle, requestCode, false);
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates a ContactPresenter, which every cast to ContactPresenter in this class depends
        // on.
        return new ContactPresenter(this);
    }

    @Override
    public boolean isActive() {
        // isActive reports network availability rather than lifecycle state.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showContactAdded(ContactBean datas) {
        // Appends a footer entry to the received list itself and then shows that list. contactBean
        // refers to the same object, so its list also carries the footer.
        contactBean = datas;
        ContactBean.Contact contact = new ContactBean.Contact();
        contact.setFooter(true);
        datas.getList().add(contact);
        contacts = datas.getList();
        contactsAdapter.setData(contacts);
    }

    @Override
    public void showContactDeleted(ContactBean datas) {

    }

    @Override
    public void showContactUpdated(ContactBean datas) {

    }

    @Override
    public void showContactDetail(ContactBean datas) {

    }

    @Override
    public void showParamUpdated(GetParamValueBean datas) {
        // Only the first four characters of the value are used, and the value must have at least
        // four. If several params carry tag 4193 the last one wins; if none does, timeValue keeps
        // its previous value.
        List<GetParamValueBean.Params> params = datas.getParams();
        if (params.size() > 0)
            for (int i = 0; i < params.size(); i++) {
                if (params.get(i).getTag() == 4193) {
                    // The value is little-endian hex; swap the two bytes before parsing
                    String newStr = params.get(i).getValue().substring(2, 4) + params.get(i).getValue().substring(0, 2);
                    Log.e("jsmith", "getParamValueNet: newStr = " + newStr);
                    timeValue = Integer.parseInt(newStr, 16);
                }
            }

        // Example: value "3C00" is swapped to "003C" and parsed as 60, giving the tag "01:00",
        // minute index 1, second index 0 and the text "60". With timeValue -1 the result is
        // "00:-1", which gives second index -1.
        String emergency_call = String.format(Locale.getDefault(), "%02d", timeValue / 60) + ":" + String.format(Locale.getDefault(), "%02d", timeValue % 60);
        emergency_call_time.setTag(emergency_call);
        if (!TextUtils.isEmpty(emergency_call)) {
            String[] times = emergency_call.split(":");
            if (times.length > 1) {
                selectedMinute = Integer.parseInt(times[0]);
                // Maps mm:ss onto picker indexes. "00:10" gives minute 0 and index 10, while
                // "01:15" gives minute 1 and index 15.
                selectedSecond = Integer.parseInt(times[1]);
            }

        } else {
            selectedMinute = 0;
            selectedSecond = 0;
        }
        // The visible text shows the raw seconds count; the mm:ss form lives only in the tag.
        if (timeValue != -1)
            emergency_call_time.setText("" + timeValue);


        // Only the first reply sets the toggle: zero means off, and any other value, including -1,
        // means on. Later replies leave the user's choice untouched.
        if (firstLoad) {
            if (timeValue == 0) {
                open_emergency_call.setChecked(false);
            } else {
                open_emergency_call.setChecked(true);
            }
            firstLoad = false;
        }
        // The listener is attached after setChecked, so the initial state is not sent back. Each
        // later toggle writes tag 4193 as "0A00" when on or "0000" when off; after the byte swap
        // in showParamUpdated these parse as 10 and 0.
        open_emergency_call.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!firstLoad) {
                    GetParamValueBean bean = new GetParamValueBean();
                    // The device id is read again from the Intent with the same extra and default
                    // as deviceId.
                    bean.setDevice_id(getIntent().getIntExtra("device_id", 0));
                    bean.setParam_type("1");
                    GetParamValueBean.Params params = new GetParamValueBean.Params();
                    ArrayList<GetParamValueBean.Params> list = new ArrayList<GetParamValueBean.Params>();
                    params.setTag(4193);
                    params.setValue(isChecked ? "0A00" : "0000");

                    list.add(params);
                    bean.setParams(list);

                    ((ContactPresenter) presenter).setParamValue(bean);
                } else
                    firstLoad = false;

            }
        });


    }

    @Override
    public void showParamAdded(GetParamValueBean datas) {
        // Waits 500 ms, then requests parameter 4193 again, so showParamUpdated can reflect the
        // stored value.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initPresenter();
            }
        }, 500);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onEvent(int callID, Object o) {
        // Event 60 schedules a contact reload 200 ms later through handler.
        if (callID == 60) {
            handler.sendEmptyMessageDelayed(1, 200);
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, event 60 after the screen is gone would reach the destroyed activity.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
