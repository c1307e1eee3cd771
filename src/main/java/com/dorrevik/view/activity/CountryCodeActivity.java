/*
 * Lets the user pick a country and its calling code from a list read out of a bundled JSON asset,
 * and returns the choice as an activity result. initData posts message 1, and the handler starts
 * one background thread that runs initPresenter. That thread parses the asset, assigns index
 * letters and posts message 2, on which the handler sorts the list and attaches a CountryAdapter.
 * The side bar then scrolls to a letter's first row, and tapping a row returns its code and
 * country with RESULT_OK.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorrevik.R;
import com.dorrevik.adapter.CountryAdapter;
import com.dorrevik.bean.CountryBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.DeviceModelHolderPresenter;
import com.dorrevik.util.AssetReader;
import com.dorrevik.util.CountryComparator;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PinyinUtil;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class CountryCodeActivity extends BaseActivity implements ExportView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.list_view)
    ListView sortListView;

    @Bind(R.id.dialog)
    TextView dialog;

    @Bind(R.id.sidebar)
    SideBar sideBar;

    private List<CountryBean> countries = new ArrayList<>();
    private Thread loadThread;

    /**
     * Built with the no-argument constructor while the activity is being constructed, so messages
     * run on the main thread. Message 1 starts loading, 2 sorts and shows the list, and 3 shows a
     * toast for a load failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The null check lets repeated message 1 start at most one loader thread.
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initPresenter();
                            }
                        });
                        loadThread.start();
                    }
                    break;
                case 2:
                    Collections.sort(countries, new CountryComparator());
                    adapter = new CountryAdapter(CountryCodeActivity.this, countries);
                    sortListView.setAdapter(adapter);
                    break;
                case 3:
                    Toast.makeText(CountryCodeActivity.this, R.string.failure_to_get_data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 初始化控件和存储数据
     */
    private void initPresenter() {
        // A stored "language" value of 1 selects the Chinese-language country file; any other
        // value uses the default file.
        if (PreferenceUtil.getInstance().getInt("language") == 1) {
            countries = parseCountries(new AssetReader().readAsset(this,"CountryCodeZHCN.json"));
        } else {
            countries = parseCountries(new AssetReader().readAsset(this,"CountryCode.json"));
        }
        List<String> letters = new ArrayList<>();
        //获取英文字母首字母
        for (int i = 0; i < countries.size(); i++) {
            // The first character of the name's pinyin, upper-cased, becomes the row's sort
            // letter; for example, a pinyin starting with "d" gives "D". Entries whose first
            // character is not A–Z get no sort letter and add nothing to the index, and each
            // letter enters the index list only once.
            String pinyin = PinyinUtil.toPinyin(countries.get(i).getCountry());
            String letter = pinyin.substring(0, 1).toUpperCase();
            if (letter.matches("[A-Z]")) {
                countries.get(i).setSortLetters(letter.toUpperCase());
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
        }
        // The side bar receives the distinct letters in alphabetical order, so it offers only
        // letters that some country starts with.
        Collections.sort(letters);
        sideBar.setIndexText(letters);
        handler.sendEmptyMessage(2);
    }


    CountryAdapter adapter;

    @Override
    public void initView() {
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                Intent intent = new Intent();
                // Both extras come from the tapped row's CountryBean and are returned with
                // RESULT_OK just before the activity closes.
                intent.putExtra("code", ((CountryBean) adapter.getItem(i)).getCode());
                intent.putExtra("country", ((CountryBean) adapter.getItem(i)).getCountry());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar,
                getString(R.string.select_area), true);
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);
        ButterKnife.bind(this);

    }

    /**
     * Each array element is turned back into a JSON string and mapped onto CountryBean by Gson. On
     * any exception, such as invalid JSON or an element that is not an object, the stack trace is
     * printed and message 3 is posted. The beans parsed up to that point are still returned, so
     * the result can be empty or partial but is never null.
     */
    public List<CountryBean> parseCountries(String data) {
        List<CountryBean> countries = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                CountryBean bean = gson.fromJson(jsonArray.optJSONObject(i).toString(), CountryBean.class);
                countries.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return countries;
    }

    @Override
    public BasePresenter getPresenter() {
        return new DeviceModelHolderPresenter(this);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public boolean isActive() {
        // Reports whether a network connection is available, not the activity's lifecycle state.
        return NetworkUtils.isNetworkAvailable(this);
    }
}
