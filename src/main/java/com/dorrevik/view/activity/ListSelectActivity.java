/*
 * Shows a list of SelectBean options passed in the Intent, lets the user pick one or several, and
 * on the toolbar's OK button hands the choice on according to the "fromType" extra. fromType 1 and
 * 110 write the first selected value to the Bluetooth device at "mac" and, once the device
 * answers, send the same value to the server through sendTagParam. 2, 3 and 4 send requests
 * through the ParamPresenter, and any other value returns the list straight to the caller. Each
 * presenter show* callback closes the screen: it posts an EventBus code, sets result 10000 with
 * listSelectBean and finishes. initData relies on the fromType value and the bound views that
 * onCreate sets up.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.clj.fastble.exception.BleException;
import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.ListSelectAdapter;
import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.ListSelectBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SelectBean;
import com.dorrevik.bean.SetParamBean;
import com.dorrevik.bean.TagBean;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.bluetooth.DataCallback;
import com.dorrevik.bluetooth.ResponseCallback;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ParamPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：多选列表Activity
 */
public class ListSelectActivity extends BaseActivity implements ParamView {

    // 单选/多选, 默认多选
    private boolean selectOne = false;

    /**
     * Request object from the "data" extra; its select list seeds selectBeans, and it is the
     * object put in every result Intent.
     */
    private ListSelectBean listSelectBean;
    /**
     * The beans the adapter shows; toggleSelect flips their select flags, and every send path
     * scans them in order for selected entries.
     */
    private ArrayList<SelectBean> selectBeans;
    private ListSelectAdapter adapter;
    /**
     * Picks the theme, the toolbar colour and the branch the OK button takes. It is 0 when the
     * extra is absent, which means the default theme and a plain return of the list.
     */
    private int fromType = 0;
    /**
     * Bluetooth address that isConnectedTo is checked against before any device command.
     */
    private String mac;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromType is read here so setTheme can run before setContentView; a theme set after the
        // layout is inflated would not apply to it.
        fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 1) {
            setTheme(R.style.M105AppTheme);
        } else if (fromType == 110) {
            setTheme(R.style.M11XAppTheme);
        } else {
            setTheme(R.style.M126AppTheme);
        }
        setContentView(R.layout.activity_list_select);
        // Fills toolbar and recyclerView through the generated ViewBinder; they stay null until
        // this call.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // The send methods cast the inherited presenter field to ParamPresenter, so this has to
        // return one.
        return new ParamPresenter(this);
    }

    @Override
    public void initData() {
        listSelectBean = (ListSelectBean) getIntent().getSerializableExtra("data");
        // Single-select stays off unless the caller passes "selectOne" as true.
        selectOne = getIntent().getBooleanExtra("selectOne", false);
        mac = getIntent().getStringExtra("mac");
        // **************toolbar******************//
        if (fromType == 1)
            ToolbarHelper.setupToolbar(this, toolbar, R.color.blue, getIntent().getStringExtra("title"), true);
        else if (fromType == 110)
            ToolbarHelper.setupToolbar(this, toolbar, R.color.green_m11x, getIntent().getStringExtra("title"), true);
        else
            ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getIntent().getStringExtra("title"), true);
        // OK button: with nothing selected it shows a toast and stops; otherwise it dispatches on
        // fromType.
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.ok), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelect = false;
                // The loop has no early exit; it only records whether any bean is selected.
                for (SelectBean selectBean : selectBeans) {
                    if (selectBean.isSelect())
                        isSelect = true;
                }
                if (!isSelect) {
                    ToastUtils.show(getString(R.string.select));
                    return;
                }
                // Example: fromType 3 sends the first selected value as a date/time format, while
                // fromType 5 matches no branch and falls to the plain return with result code
                // 10000.
                if (fromType == 1)
                    applyBleSettings();
                else if (fromType == 2)
                    sendParamSelections();
                else if (fromType == 3)
                    sendDateTimeFormat();
                else if (fromType == 4)
                    initPresenter();
                else if (fromType == 110)
                    applyBleSettingsWithPrompt();
                else {
                    // Default path: no request is made, and the caller gets listSelectBean back.
                    Intent data = new Intent();
                    data.putExtra("data", listSelectBean);
                    setResult(10000, data);
                    finish();
                }
            }
        });


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ListSelectAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SelectBean>() {
            @Override
            public void onItemClick(int item, SelectBean data) {
                // Clicks go through toggleSelect so that single-select mode can clear the other
                // beans first.
                toggleSelect(data);
            }
        });
        selectBeans = new ArrayList<>();
        // ArrayList.addAll keeps the same SelectBean references, so select flags set in this
        // screen are set on the objects that getSelectBeanList returned.
        selectBeans.addAll(listSelectBean.getSelectBeanList());
        adapter.setData(selectBeans);
    }

    /**
     * Loads medication data for the first selected bean only. Its value must parse as an int, and
     * the ids and dates come from Intent extras, which are 0 or null when absent.
     */
    private void initPresenter() {
        for (SelectBean selectBean : selectBeans) {
            if (selectBean.isSelect()) {
                ((ParamPresenter) presenter).loadMedication(getIntent().getIntExtra("device_id", 0),
                        getIntent().getIntExtra("always_use", 0),
                        Integer.parseInt(selectBean.getValue()), getIntent().getIntExtra("cid", 0),
                        getIntent().getStringExtra("start_date"), getIntent().getStringExtra("end_date"),
                        getIntent().getIntExtra("plan_id", 0));
                break;
            }
        }
    }

    /**
     * Writes the first selected setting to the Bluetooth device, then passes it to the server
     * through sendTagParam from the success callback. The trailing break ends the loop after the
     * first selected bean, and an id that matches none of the five branches sends nothing.
     */
    private void applyBleSettings() {
        for (SelectBean selectBean : selectBeans) {
            if (!selectBean.isSelect()) {
                continue;
            }
            // Without a connection to mac it shows a toast, posts event 40 with no payload and
            // stops.
            if (!BleDeviceController.getInstance().isConnectedTo(mac)) {
                ToastUtils.show(R.string.m105_device_not_connect);
                EventBus.getInstance().post(40, null);
                return;
            }
            // isActive checks network availability; when the network is down, showProgress only
            // shows the network-error toast and no device command is sent.
            if (!isActive()) {
                showProgress();
                return;
            }
            // The value string is parsed to an int for the device command, so a non-numeric value
            // throws NumberFormatException here.
            if (selectBean.getId().equals("alarm_voice")) {
                BleDeviceController.getInstance().getDeviceInfo().sendModeCommand(this, Integer.parseInt(selectBean.getValue()), new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The device accepted the change, so the same id/value pair is now sent to
                        // the server.
                        sendTagParam(selectBean);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        // On failure the screen stays open and nothing is sent to the server.
                        ToastUtils.show(getString(R.string.set_105_error) + exception.getDescription());
                    }
                });
            } else if (selectBean.getId().equals("alarm_ring")) {
                BleDeviceController.getInstance().getDeviceInfo().sendStatusQuery(this, Integer.parseInt(selectBean.getValue()), new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        sendTagParam(selectBean);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        ToastUtils.show(getString(R.string.set_105_error) + exception.getDescription());
                    }
                });
            } else if (selectBean.getId().equals("time_format")) {
                BleDeviceController.getInstance().getDeviceInfo().sendQuery(this, Integer.parseInt(selectBean.getValue()), new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        sendTagParam(selectBean);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        ToastUtils.show(getString(R.string.set_105_error) + exception.getDescription());
                    }
                });
            } else if (selectBean.getId().equals("keypad_tone")) {
                // Builds a one-entry parameter list with a tag byte, a size of 1 and one value
                // byte. The cast keeps only the low 8 bits, so a value of 200 is sent as byte -56
                // (0xC8).
                List<Map<String, Object>> paramList = new ArrayList<>();
                Map<String, Object> param = new HashMap<>();
                param.put("tag", (byte) 0x5A);
                param.put("size", (byte) 1);
                param.put("parameters", new byte[]{(byte) Integer.parseInt(selectBean.getValue())});
                paramList.add(param);
                BleDeviceController.getInstance().getDeviceInfo().sendListCommand(ListSelectActivity.this, paramList, false, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        sendTagParam(selectBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(getString(R.string.set_105_error) + msg);
                    }
                });
            } else if (selectBean.getId().equals("connection_tone")) {
                // Same one-byte layout as keypad_tone, with a different tag.
                List<Map<String, Object>> paramList = new ArrayList<>();
                Map<String, Object> param = new HashMap<>();
                param.put("tag", (byte) 0x5C);
                param.put("size", (byte) 1);
                param.put("parameters", new byte[]{(byte) Integer.parseInt(selectBean.getValue())});
                paramList.add(param);
                BleDeviceController.getInstance().getDeviceInfo().sendListCommand(ListSelectActivity.this, paramList, false, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        sendTagParam(selectBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(getString(R.string.set_105_error) + msg);
                    }
                });
            }
            // Stops after the first selected bean, whether or not its id matched a branch.
            break;
        }
    }

    /**
     * Reached for fromType 110; it runs the same connection and network checks, commands and
     * callbacks as applyBleSettings.
     */
    private void applyBleSettingsWithPrompt() {
        for (SelectBean selectBean : selectBeans) {
            if (!selectBean.isSelect()) {
                continue;
            }
            if (!BleDeviceController.getInstance().isConnectedTo(mac)) {
                ToastUtils.show(R.string.m105_device_not_connect);
                EventBus.getInstance().post(40, null);
                return;
            }
            if (!isActive()) {
                showProgress();
                return;
            }
            if (selectBean.getId().equals("alarm_voice")) {
                BleDeviceController.getInstance().getDeviceInfo().sendModeCommand(this, Integer.parseInt(selectBean.getValue()), new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        sendTagParam(selectBean);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        ToastUtils.show(getString(R.string.set_105_error) + exception.getDescription());
                    }
                });
            } else if (selectBean.getId().equals("alarm_ring")) {
                BleDeviceController.getInstance().getDeviceInfo().sendStatusQuery(this, Integer.parseInt(selectBean.getValue()), new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        sendTagParam(selectBean);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        ToastUtils.show(getString(R.string.set_105_error) + exception.getDescription());
                    }
                });
            } else if (selectBean.getId().equals("time_format")) {
                BleDeviceController.getInstance().getDeviceInfo().sendQuery(this, Integer.parseInt(selectBean.getValue()), new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        sendTagParam(selectBean);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        ToastUtils.show(getString(R.string.set_105_error) + exception.getDescription());
                    }
                });
            } else if (selectBean.getId().equals("keypad_tone")) {
                List<Map<String, Object>> paramList = new ArrayList<>();
                Map<String, Object> param = new HashMap<>();
                param.put("tag", (byte) 0x5A);
                param.put("size", (byte) 1);
                param.put("parameters", new byte[]{(byte) Integer.parseInt(selectBean.getValue())});
                paramList.add(param);
                BleDeviceController.getInstance().getDeviceInfo().sendListCommand(ListSelectActivity.this, paramList, false, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        sendTagParam(selectBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(getString(R.string.set_105_error) + msg);
                    }
                });
            } else if (selectBean.getId().equals("connection_tone")) {
                List<Map<String, Object>> paramList = new ArrayList<>();
                Map<String, Object> param = new HashMap<>();
                param.put("tag", (byte) 0x5C);
                param.put("size", (byte) 1);
                param.put("parameters", new byte[]{(byte) Integer.parseInt(selectBean.getValue())});
                paramList.add(param);
                BleDeviceController.getInstance().getDeviceInfo().sendListCommand(ListSelectActivity.this, paramList, false, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        sendTagParam(selectBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(getString(R.string.set_105_error) + msg);
                    }
                });
            }
            break;
        }
    }

    /**
     * This path has no break, so in multi-select mode every selected bean sends its own request.
     * Each format id fills exactly one of the first four loadDateTime arguments and leaves the
     * others null.
     */
    private void sendParamSelections() {
        for (SelectBean selectBean : selectBeans) {
            if (selectBean.isSelect()) {
                // Parsing and then appending "" normalises the value; for example, "07" is sent as
                // "7".
                if (selectBean.getId().equals("time_format")) {
                    ((ParamPresenter) presenter).loadDateTime(null, null, null,
                            Integer.parseInt(selectBean.getValue()) + "", null, null, getIntent().getIntExtra("device_id", 0));
                } else if (selectBean.getId().equals("date_format")) {
                    ((ParamPresenter) presenter).loadDateTime(null, Integer.parseInt(selectBean.getValue()) + "", null,
                            null, null, null, getIntent().getIntExtra("device_id", 0));
                } else if (selectBean.getId().equals("vol_format")) {
                    ((ParamPresenter) presenter).loadDateTime(Integer.parseInt(selectBean.getValue()) + "", null, null,
                            null, null, null, getIntent().getIntExtra("device_id", 0));
                } else if (selectBean.getId().equals("language_format")) {
                    ((ParamPresenter) presenter).loadDateTime(null, null,
                            Integer.parseInt(selectBean.getValue()) + "", null, null, null, getIntent().getIntExtra("device_id", 0));
                } else if (selectBean.getId().equals("keypad_tone")) {
                    // Builds a server parameter request with one Params entry: a fixed tag and the
                    // value prefixed with "0", so "1" becomes "01" and "12" becomes "012".
                    GetParamValueBean getParamValueBean = new GetParamValueBean();
                    getParamValueBean.setDevice_id(getIntent().getIntExtra("device_id", 0));
                    getParamValueBean.setParam_type("1");
                    ArrayList<GetParamValueBean.Params> list = new ArrayList<>();
                    GetParamValueBean.Params params = new GetParamValueBean.Params();
                    params.setTag(0x1062);
                    params.setValue("0" + Integer.parseInt(selectBean.getValue()));
                    list.add(params);
                    getParamValueBean.setParams(list);
                    ((ParamPresenter) presenter).getParamValue(getParamValueBean);
                } else if (selectBean.getId().equals("ring_type")) {
                    // Same request shape as keypad_tone, with a different tag.
                    GetParamValueBean getParamValueBean = new GetParamValueBean();
                    getParamValueBean.setDevice_id(getIntent().getIntExtra("device_id", 0));
                    getParamValueBean.setParam_type("1");
                    ArrayList<GetParamValueBean.Params> list = new ArrayList<>();
                    GetParamValueBean.Params params = new GetParamValueBean.Params();
                    params.setTag(0x1012);
                    params.setValue("0" + Integer.parseInt(selectBean.getValue()));
                    list.add(params);
                    getParamValueBean.setParams(list);
                    ((ParamPresenter) presenter).getParamValue(getParamValueBean);
                }
            }
        }
    }

    /**
     * Sends the first selected value as it is, without the int parsing the other paths apply.
     */
    private void sendDateTimeFormat() {
        for (SelectBean selectBean : selectBeans) {
            if (selectBean.isSelect()) {
                ((ParamPresenter) presenter).loadDateTimeFormat(selectBean.getValue(), getIntent().getIntExtra("device_id", 0));
                break;
            }
        }
    }

    @Override
    public void initView() {

    }

    /**
     * Called when the network check fails, so it shows the network-error toast rather than a
     * progress indicator.
     */
    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * In single-select mode every bean is cleared before the clicked one flips, so a click always
     * leaves exactly that bean selected. This holds even for a bean that was already selected: it
     * is cleared to false, then set to true. In multi-select mode the click only inverts that
     * bean.
     */
    private void toggleSelect(SelectBean selectBean) {
        if (selectOne) {
            for (SelectBean s : selectBeans) {
                s.setSelect(false);
            }
        }
        selectBean.setSelect(!selectBean.isSelect());
        // Resubmits the whole list so the adapter redraws the changed checks.
        adapter.setData(selectBeans);
    }

    /**
     * Wraps one id/value pair as a TagBean inside a SetParamBean for the device named by the
     * "kang_device_id" extra, then hands it to the presenter.
     */
    private void sendTagParam(SelectBean selectBean) {
        SetParamBean setParamBean = new SetParamBean();
        setParamBean.setKang_device_id(getIntent().getStringExtra("kang_device_id"));
        List<TagBean> tagBeans = new ArrayList<>();
        TagBean bean = new TagBean();
        bean.setParam_key(selectBean.getId());
        bean.setParam_value(selectBean.getValue());
        tagBeans.add(bean);
        setParamBean.setParams(tagBeans);
        ((ParamPresenter) presenter).setParam(setParamBean);
    }

    /**
     * Each presenter success callback ends the screen the same way: it posts an EventBus code with
     * a payload, returns listSelectBean with result code 10000 and finishes.
     */
    @Override
    public void showM105Param(M105ParamBean data) {
        // Event 35 carries listSelectBean, not the M105ParamBean received.
        EventBus.getInstance().post(35, listSelectBean);
        Intent data2 = new Intent();
        data2.putExtra("data", listSelectBean);
        setResult(10000, data2);
        finish();
    }

    @Override
    public void showDateTimeFormat(DateTimeFormatBean dateTimeFormat) {
        EventBus.getInstance().post(49, dateTimeFormat);
        Intent data = new Intent();
        data.putExtra("data", listSelectBean);
        setResult(10000, data);
        finish();
    }

    @Override
    public void showParamValue(GetParamValueBean paramValue) {
        // Posts event 49, as showDateTimeFormat does, but with no payload.
        EventBus.getInstance().post(49, null);
        Intent data = new Intent();
        data.putExtra("data", listSelectBean);
        setResult(10000, data);
        finish();
    }

    @Override
    public void showMedication(MedicationBean bean) {
        // Event 23 carries the MedicationBean that the presenter returned.
        EventBus.getInstance().post(23, bean);
        Intent data2 = new Intent();
        data2.putExtra("data", listSelectBean);
        setResult(10000, data2);
        finish();
    }
}
