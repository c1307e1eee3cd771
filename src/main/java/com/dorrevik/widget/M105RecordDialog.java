/*
 * Shows a cancellable record of one alarm: a taken or missed title, the alarm time as stored, and
 * the list of drugs. onCreate sets the layout, binds the views and calls setupViews, which fills
 * them from the AlarmclockBean and sizes the window. The confirm, cancel and close controls, a tap
 * outside, back, and every ClockView2 callback except showClock all just close it. Nothing is sent
 * to a device.
 */
package com.dorrevik.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.M105RecordDialogAdapter;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.view.activity.BaseActivity;
import com.dorrevik.view.activity.ClockView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ClockView2 so it can be driven as a view, and the adapter's item-click listener,
 * which setupViews attaches to the drug list.
 */
public class M105RecordDialog extends Dialog implements ClockView2, BaseRecyclerAdapter.OnItemClickListener {
    @Bind(R.id.alarm_sound_tv)
    TextView alarmSoundTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    /**
     * Replaced in setupViews by the alarm's drugs, or by an empty list when they are null, so it
     * is never null after creation.
     */
    private List<DrugBean> drugs = new ArrayList<>();
    private String alarmTime;

    private BaseActivity activity;
    private AlarmclockBean alarm;
    private M105RecordDialogAdapter adapter;

    /**
     * Only stores the activity and the alarm. The view fields are bound in onCreate, so they must
     * not be used here.
     */
    public M105RecordDialog(@NonNull BaseActivity context, int index, AlarmclockBean alarm) {
        super(context, R.style.MyDialogStyle);
        this.activity = context;
        this.alarm = alarm;
    }

    /**
     * Set up views.
     */
    private void setupViews() {
        // 1: medication taken, 2: medication missed
        if (alarm.getStatus() == 1) {
            title.setText(R.string.done_medication);
        } else if (alarm.getStatus() == 2) {
            title.setText(R.string.missed_medication);
        } else {
            // Any other status, for example 0, clears the text and hides the title entirely.
            title.setText("");
            title.setVisibility(View.GONE);
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new M105RecordDialogAdapter();

        // A null list becomes empty. With zero drugs the list view is hidden rather than shown
        // empty.
        drugs = alarm.getDrugs();
        if (drugs == null) {
            drugs = new ArrayList<>();
        }

        adapter.setData(drugs);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(drugs.size() > 0 ? View.VISIBLE : View.GONE);

        adapter.setOnItemClickListener(this);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The time is shown as the raw string with no formatting. With an empty or null time, the
        // label keeps its layout text and alarmTime stays null.
        if (!TextUtils.isEmpty(alarm.getAlarm_time())) {
            alarmTime = alarm.getAlarm_time();
            alarmSoundTv.setText(alarmTime);
        }
        // Back and a tap outside the window both close this dialog, just as the buttons do.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        // Worked example for the width below: a 720 px wide screen gives 648 px, and the int cast
        // drops any fraction.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        lp.width = (int) (d.widthPixels * 0.9); // 宽度为屏幕宽度的90%
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void showClockEmpty() {
        dismiss();
    }

    /**
     * Shows the network-error text as a toast and closes, rather than showing progress.
     */
    @Override
    public void showProgress() {
        ToastUtils.show(activity.getString(R.string.network_error));
        dismiss();
    }

    @Override
    public void hideProgress() {
        dismiss();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
        dismiss();
    }

    @Override
    public void showClock(ClockBean clockBean) {

    }

    /**
     * The layout must be set before ButterKnife.bind looks up its ids, and setupViews needs the
     * bound fields, so this order is required.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m105_record_dialog);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * True when NetworkUtils reports a network connection for the activity.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(activity);
    }

    @Override
    public void onItemClick(int code, Object data) {
    }

    public void setListener(RecordListener listener) {
    }

    public interface RecordListener {
    }
}
