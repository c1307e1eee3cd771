/*
 * Lets the user edit up to three alert phone numbers for one device, each with its own country
 * code, and sends them to a PhonePresenter. initData reads the device id and the existing
 * PhoneBean list from the intent, shows a default country code taken from preferences or chosen by
 * language, and posts message 1 to messageHandler. That message starts a background thread that
 * loads and parses a country list from assets and then posts message 2, which fills the three rows
 * from the existing numbers with looked-up country names. Each country label keeps the bare code
 * (no '+') in its tag, and save reads the tags back, so every path that changes a label must set
 * its tag too.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorrevik.R;
import com.dorrevik.bean.CountryBean;
import com.dorrevik.bean.PhoneBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.PhonePresenter;
import com.dorrevik.util.AssetReader;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PinyinUtil;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 设置电话提醒
 */
public class NoticeEditPhoneActivity extends BaseActivity implements ScanView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.phone1label)
    TextView phone1label;
    @Bind(R.id.phone2label)
    TextView phone2label;
    @Bind(R.id.phone3label)
    TextView phone3label;
    @Bind(R.id.phone1_tv)
    EditText phone1Tv;
    @Bind(R.id.country_code1)
    TextView countryCode1;
    @Bind(R.id.phone2_tv)
    EditText phone2Tv;
    @Bind(R.id.country_code2)
    TextView countryCode2;
    @Bind(R.id.phone3_tv)
    EditText phone3Tv;
    @Bind(R.id.country_code3)
    TextView countryCode3;
    /**
     * Device id from the launching intent; sent along with the saved numbers.
     */
    private int deviceId;
    /**
     * Numbers passed in under the key 'phone'; null when absent, and read by position 0 to 2 in
     * messages 2 and 3.
     */
    private ArrayList<PhoneBean> phones = null;

    /**
     * Non-null once the country loader has started, so message 1 starts at most one thread per
     * activity instance.
     */
    private Thread countryThread;
    /**
     * Replaced on the loader thread by the result of parseCountries and searched by getCountryName
     * on the main thread; empty until loading finishes.
     */
    private List<CountryBean> countryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_edit_phone);
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        // getExtras() is null when the intent carries no extras, so this launch must always supply
        // 'device_id'.
        deviceId = getIntent().getExtras().getInt("device_id");
        phones = (ArrayList<PhoneBean>) getIntent().getSerializableExtra("phone");
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.notice_phone), true);
        phone1label.setText(getString(R.string.phone_number) + "1");
        phone2label.setText(getString(R.string.phone_number) + "2");
        phone3label.setText(getString(R.string.phone_number) + "3");

        String code = PreferenceUtil.getInstance().getString("country_code");
        String country = PreferenceUtil.getInstance().getString("country_code_name");
        // Falls back only when no code is stored: language 1 gives code 86 with the Chinese name,
        // and any other language gives code 1 and 'USA'. A stored code with an empty stored name
        // is kept as it is.
        if (TextUtils.isEmpty(code)) {
            if (PreferenceUtil.getInstance()
                    .getInt("language") == 1) {
                code = "86";
                country = "中国";
            } else {
                code = "1";
                country = "USA";
            }
        }
        // Visible text is the country name passed through DateUtil.truncate with 4, followed by "+"
        // and the code.
        countryCode1.setText(DateUtil.truncate(country, 4) + "+" + code);
        countryCode2.setText(DateUtil.truncate(country, 4) + "+" + code);
        countryCode3.setText(DateUtil.truncate(country, 4) + "+" + code);

        // The tag carries the bare code that save reads; the text is for display only.
        countryCode1.setTag(code);
        countryCode2.setTag(code);
        countryCode3.setTag(code);

        // Handled by messageHandler, where case 1 starts the country loader.
        messageHandler.sendEmptyMessage(1);

    }

    @Override
    public BasePresenter getPresenter() {
        return new PhonePresenter(this);
    }

    @Override
    public boolean isActive() {
        // Reports the view as active only while a network connection is available.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void showProgress() {
        // Shows the network-error toast instead of any progress indicator.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onScanResult() {
        // After a successful save, returns result code 1000 to the caller and closes.
        ToastUtils.show(R.string.save_phone_success);
        setResult(1000);
        finish();
    }

    @Override
    public void showMessage(String data) {
        ToastUtils.showLong(data);
    }

    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so
     * messages run on the main thread, where cases 2 and 3 update the views.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (countryThread == null) {
                        countryThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initPresenter();
                            }
                        });
                        countryThread.start();
                    }
                    break;
                case 2:
                    // Rows are filled in order 1, 2, 3. Any exception, for example from a list
                    // with fewer than three entries, ends the filling at that row and leaves later
                    // rows as initData set them.
                    if (phones != null && phones.size() > 0) {
                        try {
                            // Stored codes may carry a '+', which is stripped: '+44' and '44' both
                            // give tag '44' and text name + '+44'. getCountryName returns an empty
                            // string when the code is not in countryList.
                            countryCode1.setText(getCountryName(phones.get(0)
                                    .getCountry_code().replace("+", ""))
                                    + "+" + phones.get(0).getCountry_code().replace("+", ""));
                            countryCode1.setTag(phones.get(0).getCountry_code()
                                    .replace("+", ""));
                            phone1Tv.setText(phones.get(0).getNum());
                            countryCode2.setText(getCountryName(phones.get(1)
                                    .getCountry_code().replace("+", ""))
                                    + "+" + phones.get(1).getCountry_code().replace("+", ""));
                            countryCode2.setTag(phones.get(1).getCountry_code()
                                    .replace("+", ""));
                            phone2Tv.setText(phones.get(1).getNum());
                            countryCode3.setText(getCountryName(phones.get(2)
                                    .getCountry_code().replace("+", ""))
                                    + "+" + phones.get(2).getCountry_code().replace("+", ""));
                            countryCode3.setTag(phones.get(2).getCountry_code()
                                    .replace("+", ""));
                            phone3Tv.setText(phones.get(2).getNum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3:
                    // Same fill as case 2 but without a country name, for when the country list
                    // could not be parsed; the text is just '+' and the code.
                    if (phones != null && phones.size() > 0) {
                        try {
                            countryCode1.setText("+"
                                    + phones.get(0).getCountry_code().replace("+", ""));
                            countryCode1.setTag(phones.get(0).getCountry_code()
                                    .replace("+", ""));
                            phone1Tv.setText(phones.get(0).getNum());
                            countryCode2.setText("+"
                                    + phones.get(1).getCountry_code().replace("+", ""));
                            countryCode2.setTag(phones.get(1).getCountry_code()
                                    .replace("+", ""));
                            phone2Tv.setText(phones.get(1).getNum());
                            countryCode3.setText("+"
                                    + phones.get(2).getCountry_code().replace("+", ""));
                            countryCode3.setTag(phones.get(2).getCountry_code()
                                    .replace("+", ""));
                            phone3Tv.setText(phones.get(2).getNum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Runs on countryThread, not the main thread, so it reaches the views only by posting to
     * messageHandler.
     */
    private void initPresenter() {

        String json;
        // Language 1 selects the Chinese-language country file; any other value selects the
        // default file.
        if (PreferenceUtil.getInstance()
                .getInt("language") == 1) {
            json = new AssetReader().readAsset(this, "CountryCodeZHCN.json");
        } else {
            json = new AssetReader().readAsset(this, "CountryCode.json");
        }
        // If parsing fails, message 3 is queued ahead of message 2, so case 3 runs first. Case 2
        // then overwrites the rows with names for whatever entries were parsed.
        countryList = parseCountries(json);
        ArrayList<String> used = new ArrayList<>();
        // sort
        for (int i = 0; i < countryList.size(); i++) {
            // Each country gets the uppercased first letter of its pinyin form as its sort letter,
            // but only when that letter is A to Z; for example, a form starting with 'z' gives
            // 'Z'. Other entries are left unchanged.
            String pinyin = PinyinUtil.toPinyin(countryList.get(i).getCountry());
            String str = pinyin.substring(0, 1).toUpperCase();
            if (str.matches("[A-Z]")) {
                countryList.get(i).setSortLetters(str.toUpperCase());
                if (!used.contains(str)) {
                    used.add(str);
                }
            }
        }
        // used holds each distinct letter once and is sorted alphabetically; it is local to this
        // method.
        Collections.sort(used);
        // Posting instead of updating directly hands the row filling back to the main thread.
        messageHandler.sendEmptyMessage(2);
    }

    private String getCountryName(String code) {

        // Scans from the end, so with duplicate codes the last matching entry wins; with no match,
        // or an empty list, it returns an empty string.
        for (int i = countryList.size() - 1; i >= 0; i--) {
            if (countryList.get(i).getCode().equals(code)) {
                return DateUtil.truncate(countryList.get(i).getCountry(), 4);
            }
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with extras changes a label; a cancelled picker leaves the label
        // as it was.
        if (resultCode == RESULT_OK & data != null && data.getExtras() != null) {
            String countryCode = data.getExtras().getString("code");
            String country = data.getExtras().getString("country");
            // Request codes 1001 and 1002 map to rows 1 and 2; any other code, including 1003,
            // updates row 3.
            if (requestCode == 1001) {
                countryCode1.setText(DateUtil.truncate(country, 4) + "+" + countryCode);
                countryCode1.setTag(countryCode);
            } else if (requestCode == 1002) {
                countryCode2.setText(DateUtil.truncate(country, 4) + "+" + countryCode);
                countryCode2.setTag(countryCode);
            } else {
                countryCode3.setText(DateUtil.truncate(country, 4) + "+" + countryCode);
                countryCode3.setTag(countryCode);
            }
        }
    }

    @OnClick({R.id.country_code1, R.id.country_code2, R.id.country_code3, R.id
            .save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.country_code1:
                // Each row opens CountryCodeActivity with its own request code, so
                // onActivityResult knows which row to update.
                ActivityNavigator.startActivityForResult(this, CountryCodeActivity.class, 1001, false);
                break;
            case R.id.country_code2:
                ActivityNavigator.startActivityForResult(this, CountryCodeActivity.class, 1002, false);
                break;
            case R.id.country_code3:
                ActivityNavigator.startActivityForResult(this, CountryCodeActivity.class, 1003, false);
                break;
            case R.id.save:
                // Rows with empty numbers are skipped, so the list holds zero to three entries and
                // loses row positions. With only rows 2 and 3 filled, the list is [row 2, row 3],
                // while message 2 fills rows by index.
                List<PhoneBean> data = new ArrayList<>();

                if (!TextUtils.isEmpty(phone1Tv.getText().toString())) {
                    // The tag is set in initData, so it is non-null here, and it holds the code
                    // without '+'.
                    data.add(new PhoneBean(countryCode1.getTag().toString(), phone1Tv
                            .getText()
                            .toString()));
                }
                if (!TextUtils.isEmpty(phone2Tv.getText().toString())) {
                    data.add(new PhoneBean(countryCode2.getTag().toString(), phone2Tv
                            .getText()
                            .toString()));
                }
                if (!TextUtils.isEmpty(phone3Tv.getText().toString())) {
                    data.add(new PhoneBean(countryCode3.getTag().toString(), phone3Tv
                            .getText()
                            .toString()));
                }

                ((PhonePresenter) presenter).savePhones(deviceId, data);
                break;
        }
    }

    /**
     * json转换
     */
    public List<CountryBean> parseCountries(String contents) {
        List<CountryBean> list = new ArrayList<>();
        try {
            // Each array element is serialized back to a string and mapped by Gson into a
            // CountryBean.
            JSONArray arry = new JSONArray(contents);
            Gson gson = new Gson();
            for (int i = 0; i < arry.length(); i++) {
                JSONObject obj = arry.optJSONObject(i);
                CountryBean bean = gson.fromJson(obj.toString(), CountryBean.class);
                list.add(bean);
            }
        } catch (Exception e) {
            // Any failure, including a null or malformed string, keeps the entries parsed so far
            // and queues message 3 for the code-only display.
            e.printStackTrace();
            messageHandler.sendEmptyMessage(3);
        }
        return list;
    }
}
