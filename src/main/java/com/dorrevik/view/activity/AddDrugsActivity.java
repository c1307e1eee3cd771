/*
 * Lets the user pick or type a drug name and amount and returns them to the caller. A header with
 * two edit fields sits above a list of drugs for the category id passed in as "cid", which
 * DrugListPresenter loads. Tapping a drug copies its name and amount into the header fields. The
 * toolbar confirm button returns both values in the result intent. Back, by the navigation icon or
 * the back key, returns RESULT_OK with no data, so callers must check for missing extras.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.AddDrugsAdapter;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.DrugListPresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class AddDrugsActivity extends BaseActivity implements DrugListView, BaseRecyclerAdapter.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private AddDrugsAdapter adapter;
    /**
     * A static field, so it is shared by every instance of this activity. initData sets it to a
     * new empty list and showDrugSchedule replaces it with the loaded data.
     */
    private static List<DrugBean> drugList;
    @Bind(R.id.drugs_rv)
    PullLoadMoreRecyclerView drugsRv;
    private int categoryId;
    /**
     * Both edit fields are null until initHeader runs; the confirm button and onItemClick read
     * them.
     */
    EditText drugNameEdit;
    EditText drugAmountEdit;
    private DrugBean selectedDrug;

    private void initHeader(PullLoadMoreRecyclerView refreshRecyclerView) {
        // Inflating against the list without attaching gives the header the list's layout params
        // while the adapter owns where it is placed.
        View head = LayoutInflater.from(this).inflate(R.layout.add_drugs_head, refreshRecyclerView, false);
        adapter.addHeaderView(head);
        drugNameEdit = (EditText) head.findViewById(R.id.drug_name);
        drugAmountEdit = (EditText) head.findViewById(R.id.drug_amount);
    }

    @Override
    public void initData() {
        drugList = new ArrayList<>();
    }

    @Override
    public void initView() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.AddDrugs), true);
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.sure), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name is required; an empty amount is returned as an empty string.
                if (TextUtils.isEmpty(drugNameEdit.getText().toString().trim())) {
                    ToastUtils.show(getString(R.string.complete_info));
                    return;
                }

                Intent data = new Intent();
                data.putExtra("medicalName", drugNameEdit.getText().toString().trim());
                data.putExtra("medicinesQuantity", drugAmountEdit.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The back path reports RESULT_OK too, but with no data intent.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
        );
        // Both pull and push refresh are off, so the list is fetched once and never paged.
        drugsRv.setPullRefreshEnable(false);
        drugsRv.setPushRefreshEnable(false);
        drugsRv.setItemAnimator(new DefaultItemAnimator());
        drugsRv.setLinearLayout();
        adapter = new AddDrugsAdapter();
        drugsRv.setAdapter(adapter);
        // Must come after the adapter is created, since initHeader adds the header to it.
        initHeader(drugsRv);
        adapter.setOnItemClickListener(this);
        adapter.setData(drugList);
        selectedDrug = (DrugBean) (getIntent().getSerializableExtra("value"));
        // getExtras returns null when the intent has no extras, and then this line throws. A
        // missing "cid" yields 0.
        categoryId = getIntent().getExtras().getInt("cid");
        // Adding "" makes the amount string non-empty for any value, so the prefill depends on the
        // passed drug having a non-empty name. An amount of 5 shows as "5".
        if (selectedDrug != null && !TextUtils.isEmpty(selectedDrug.getDrug_name()) && !TextUtils.isEmpty(selectedDrug.getDrug_amount() + "")) {
            drugNameEdit.setText(selectedDrug.getDrug_name());
            drugAmountEdit.setText(selectedDrug.getDrug_amount() + "");
        }
        // Loads only when the list holds no drugs.
        if (drugList.size() <= 0) {
            ((DrugListPresenter) presenter).loadDrugList(categoryId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drugs);
        ButterKnife.bind(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sets the result and finishes here, and then the event still goes on to the
            // superclass handler.
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter getPresenter() {
        return new DrugListPresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showDrugSchedule(List<DrugBean> data) {
        // Keeps the returned list itself, not a copy, in the static field.
        drugList = data;
        adapter.setData(data);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onItemClick(int position, Object item) {
        // The item must be a DrugBean. The position is not used, and the amount is shown as text,
        // e.g. 2 becomes "2".
        DrugBean data = (DrugBean) item;
        drugNameEdit.setText(data.getDrug_name());
        drugAmountEdit.setText(data.getDrug_amount() + "");
    }
}
