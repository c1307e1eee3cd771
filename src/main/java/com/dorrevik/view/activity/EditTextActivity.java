/*
 * Lets the user rename a device and sends the new name to EquipmentPresenter3; the fromType extra
 * picks the theme, toolbar colour and presenter call. A success callback posts the name on
 * EventBus under key 31, returns it as data with result code 10000 and finishes. Separately,
 * initData posts MSG_LOAD_DATA to a main-thread Handler. That starts one background thread, which
 * parses CountryCode.json for language 2, or province.json otherwise, then reports back through
 * the same Handler.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.CountryBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.EquipmentPresenter3;
import com.dorrevik.util.AssetReader;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ClearEditText;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Describe: 修改名称界面
 */
public class EditTextActivity extends BaseActivity implements M105View {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_input)
    ClearEditText etInput;

    /**
     * 0 unless the intent says otherwise. 11 and 12 select their own theme and colour, while 1 and
     * 12 share one save call.
     */
    private int fromType=0;

    private int language;
    //region 省市码
    private boolean dataLoaded;
    /**
     * Guards the background load so that a repeated MSG_LOAD_DATA cannot start a second thread.
     */
    private Thread loadThread;
    /**
     * Index-aligned with cityAreaNames: provinceNames.get(i).get(j) is a city whose area names are
     * cityAreaNames.get(i).get(j).
     */
    private ArrayList<ArrayList<String>> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> cityAreaNames = new ArrayList<>();

    //endregion

    private void initPresenter() {

        //解析省市数据

        String province = new AssetReader().readAsset(this, "province.json");
        // Runs on the background thread. If parsing fails, it yields the items read so far and
        // posts MSG_LOAD_FAILED, yet the loop and the success message below still follow.
        ArrayList<JsonBean> provinceData = parseJsonBeans(province);

        // 添加省份数据
        for (int i = 0; i < provinceData.size(); i++) {
            //添加城市数据

            ArrayList<String> city = new ArrayList<>();
            //省市区数据
            ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
            for (int j = 0; j < provinceData.get(i).getCityList().size(); j++) {
                String cityName = provinceData.get(i).getCityList().get(j).getName();
                city.add(cityName);
                //添加地区
                ArrayList<String> areaNames = new ArrayList<>();
                // A city without areas gets a single empty string, so every city keeps one area
                // list. For example, cities A (areas x, y) and B (none) add [A, B] and [[x, y],
                // [""]].
                if (provinceData.get(i).getCityList().get(j).getArea() == null
                        || provinceData.get(i).getCityList().get(j).getArea().size() == 0) {
                    areaNames.add("");
                } else {
                    for (int k = 0; k < provinceData.get(i).getCityList().get(j).getArea().size(); k++) {
                        areaNames.add(provinceData.get(i).getCityList().get(j).getArea().get(k));
                    }
                }
                cityAreas.add(areaNames);
            }
            provinceNames.add(city);
            cityAreaNames.add(cityAreas);
        }
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);//更新数据成功
    }

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Created on the main thread during construction, so handleMessage runs there and may show the
     * toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Only the first MSG_LOAD_DATA starts a thread; the field is never reset, so
                    // later requests are skipped.
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Language 2 loads the country codes; any other value loads the
                                // province tree.
                                if (language == 2) {
                                    parseCountryCodeData();
                                } else {
                                    initPresenter();
                                }
                            }
                        });
                        loadThread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // After a failed parse this still arrives, following MSG_LOAD_FAILED, so
                    // dataLoaded becomes true either way.
                    dataLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(EditTextActivity.this, R.string.failure_to_get_data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Reads and parses CountryCode.json on the background thread, then reports success.
     */
    private void parseCountryCodeData() {
        AssetReader assetReader = new AssetReader();
        String countryJson = assetReader.readAsset(this, "CountryCode.json");

        parseCountryBeans(countryJson);

        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);//更新数据成功
    }

    @Override
    public void initData() {
        // Puts the cursor at the end of the prefilled name.
        etInput.setText(getIntent().getStringExtra("content"));
        if (!TextUtils.isEmpty(etInput.getText().toString())) {
            etInput.setSelection(etInput.getText().toString().length());
        }
        if(fromType==11){
            setTheme(R.style.M126AppTheme);
            ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getIntent().getStringExtra("title"), true);
        }else if(fromType==12){
            ToolbarHelper.setupToolbar(this, toolbar, R.color.green_m11x, getIntent().getStringExtra("title"), true);
            setTheme(R.style.M11XAppTheme);
        }else {
            setTheme(R.style.M105AppTheme);
            ToolbarHelper.setupToolbar(this, toolbar, R.color.blue, getIntent().getStringExtra("title"), true);
        }
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.ok), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1 and 12 send the device ID string with the name. Type 11 parses the ID as
                // an int first, which throws NumberFormatException if the extra is missing or not
                // a whole number. A blank name only shows a toast, and any other type just closes
                // the screen.
                switch(fromType) {
                    case 1:
                    case 12:
                        if(TextUtils.isEmpty(etInput.getText().toString().trim())) {
                            ToastUtils.show(getString(R.string.write_equipment_name));

                            return;
                        }
                        ((EquipmentPresenter3) presenter).loadEquipmentParams(getIntent().getStringExtra("kang_device_id"),etInput.getText().toString());
                        break;
                    case 11:
                        if(TextUtils.isEmpty(etInput.getText().toString().trim())) {
                            ToastUtils.show(getString(R.string.write_equipment_name));

                            return;
                        }
                        ((EquipmentPresenter3) presenter).loadEquipment(Integer.parseInt(getIntent().getStringExtra("kang_device_id")),etInput.getText().toString());
                        break;

                    default:finish();
                }
            }
        });

        // Must be read before MSG_LOAD_DATA is posted, because the background thread branches on
        // it.
        language = PreferenceUtil.getInstance().getInt("language");
            //数据解析

            handler.sendEmptyMessage(MSG_LOAD_DATA);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromType is read before setTheme and setContentView so that the chosen theme applies to
        // the inflated layout.
        fromType=getIntent().getIntExtra("fromType",0);
        if(fromType==11){
            setTheme(R.style.M126AppTheme);
        }else  if(fromType==12){
            setTheme(R.style.M11XAppTheme);
        }else {
            setTheme(R.style.M105AppTheme);
        }
        setContentView(R.layout.activity_edit_text);
        ButterKnife.bind(this);
    }

    /**
     * Both callbacks broadcast the typed name and hand it back to the caller in the same way, so
     * either one ends the screen.
     */
    @Override
    public void showM105Param(M105ParamBean paramBean) {

        EventBus.getInstance().post(31,etInput.getText().toString());
        Intent intent=new Intent();
        intent.putExtra("data",etInput.getText().toString());
        setResult(10000,intent);
        finish();
    }

    @Override
    public void showM105Message(String msg) {
        EventBus.getInstance().post(31,etInput.getText().toString());
        Intent intent=new Intent();
        intent.putExtra("data",etInput.getText().toString());
        setResult(10000,intent);
        finish();
    }

    /**
     * Only shows the network-error message; no progress indicator is involved.
     */
    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void initView() {

    }

    /**
     * Turns each array element back into text for Gson. A string that is not a JSON array, or an
     * element that is not an object (null from optJSONObject, then toString fails), ends the loop.
     * The stack trace is printed, MSG_LOAD_FAILED is posted and the elements parsed so far are
     * returned.
     */
    public ArrayList<JsonBean> parseJsonBeans(String json) {

        ArrayList<JsonBean> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            com.google.gson.Gson parser = new com.google.gson.Gson();
            for (int i = 0; i < array.length(); i++) {
                JsonBean entity = parser.fromJson(array.optJSONObject(i).toString(), JsonBean.class);
                items.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return items;
    }

    /**
     * Parses CountryBean entries the same way, with the same partial result on failure.
     */
    public ArrayList<CountryBean> parseCountryBeans(String json) {

        ArrayList<CountryBean> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            com.google.gson.Gson parser = new com.google.gson.Gson();
            for (int i = 0; i < array.length(); i++) {
                CountryBean entity = parser.fromJson(array.optJSONObject(i).toString(), CountryBean.class);
                items.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return items;
    }

    @Override
    public BasePresenter getPresenter() {
        return new EquipmentPresenter3(this);
    }

    /**
     * Reports network availability rather than the activity's lifecycle state.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }
}
