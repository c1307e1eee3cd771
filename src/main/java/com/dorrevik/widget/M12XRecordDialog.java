/*
 * A dialog that shows one alarm-clock record: a title chosen by its status, its alarm time and its
 * list of drugs, with confirm and close buttons. The constructor only stores the activity, mode
 * and record; the views are bound and filled in onCreate through initViews, so the record must be
 * passed in before the dialog is first shown. Either button first notifies the optional listener
 * and then dismisses the dialog. The ClockView2 callbacks mostly dismiss it, showing a toast for
 * errors and messages, and isActive reports whether the network is available.
 */
package com.dorrevik.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class M12XRecordDialog extends Dialog implements ClockView2, BaseRecyclerAdapter.OnItemClickListener {

    @Bind(R.id.alarm_sound_tv)
    TextView alarmSoundTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.cancel)
    TextView cancel;
    private M105RecordDialogAdapter adapter;
    private List<DrugBean> drugs = new ArrayList<>();
    private AlarmclockBean alarmClock;
    private BaseActivity activity;
    private String alarmTime;
    private OnRecordActionListener listener;
    /**
     * Only the value 1 changes the button labels, and only while confirmState is not 1.
     */
    private int confirmMode;
    /**
     * Stays at the int default of 0 in this class, so mode 1 alone decides the labels.
     */
    private int confirmState;

    /**
     * Callbacks for the dialog's buttons.
     */
    public interface OnRecordActionListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * The record must not be null, because initViews reads its status, drugs and alarm time.
     */
    public M12XRecordDialog(@NonNull BaseActivity context, int confirmMode, AlarmclockBean alarmClock) {
        super(context, R.style.MyDialogStyle);
        this.activity = context;
        this.alarmClock = alarmClock;
        this.confirmMode = confirmMode;
    }

    private void initViews() {
        // Status 1 shows the done text, status 2 the missed text, and any other status hides the
        // title.
        if (alarmClock.getStatus() == 1) {
            title.setText(R.string.done_medication);
        } else if (alarmClock.getStatus() == 2) {
            title.setText(R.string.missed_medication);
        } else {
            title.setText("");
            title.setVisibility(View.GONE);
        }

        // With mode 1 the cancel button becomes visible as "close" and sure shows the
        // confirm-medication text; other modes keep the labels from the layout.
        if (confirmMode == 1 && confirmState != 1) {
            cancel.setText(activity.getString(R.string.close));
            cancel.setVisibility(View.VISIBLE);
            sure.setText(activity.getString(R.string.confirm_medication));
        }
        // A null listener is allowed: the button then just dismisses.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new M105RecordDialogAdapter();
        // The record's list replaces the empty default; a null list becomes an empty one so the
        // size check below works, and the list is hidden when it has no drugs.
        drugs = alarmClock.getDrugs();
        if (drugs == null) {
            drugs = new ArrayList<>();
        }
        adapter.setData(drugs);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(drugs.size() > 0 ? View.VISIBLE : View.GONE);
        // Item clicks are routed to onItemClick, which ignores them.
        adapter.setOnItemClickListener(this);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // An empty or null alarm time leaves the text view's layout value in place.
        if (!TextUtils.isEmpty(alarmClock.getAlarm_time())) {
            alarmTime = alarmClock.getAlarm_time();
            alarmSoundTv.setText(alarmTime);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The width is 90% of the screen, so a 1080 px wide screen gives a 972 px dialog.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);// 90% of the screen width
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void showClock(ClockBean clock) {

    }

    @Override
    public void showClockEmpty() {
        dismiss();
    }

    @Override
    public void showProgress() {
        ToastUtils.show(activity.getString(R.string.network_error));
        dismiss();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
        dismiss();
    }

    @Override
    public void hideProgress() {
        dismiss();
    }

    @Override
    public void onItemClick(int event, Object obj) {
    }

    @Override
    public boolean isActive() {
        // Active means only that the activity sees an available network.
        return NetworkUtils.isNetworkAvailable(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before binding, and binding must come before initViews, or
        // the view fields would still be null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m12x_record_dialog);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * The listener is read when a button is clicked, so it can be set any time before then.
     */
    public void setListener(OnRecordActionListener listener) {
        this.listener = listener;
    }
}
