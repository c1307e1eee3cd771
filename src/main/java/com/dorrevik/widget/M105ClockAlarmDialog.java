/*
 * Shows an alarm dialog for one AlarmclockBean that the user cannot cancel. It shows the alarm
 * time, device name, patient picture and name, and the list of drugs. onCreate inflates the layout
 * and binds the view fields, then setupViews fills them, wires the buttons and registers the
 * dialog with the app's EventBus. Every way out goes through the overridden dismiss, which also
 * unregisters it. The confirm button sends a sync through the BLE controller and stops the
 * AlarmController. Cancel only stops the AlarmController, and the close icon only closes; the
 * ClockView2 callbacks and event code 0x32 close it too.
 */
package com.dorrevik.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.clj.fastble.exception.BleException;
import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.M105RecordDialogAdapter;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.bluetooth.DataCallback;
import com.dorrevik.util.AlarmController;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.view.activity.BaseActivity;
import com.dorrevik.view.activity.ClockView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ClockView2 so a caller can drive it as a view. Each of its show and hide callbacks
 * except showClock closes the dialog.
 */
public class M105ClockAlarmDialog extends Dialog implements ClockView2, BaseRecyclerAdapter.OnItemClickListener, EventBus.EventListener {

    @Bind(R.id.alarm_sound_tv)
    TextView alarmSoundTv;
    @Bind(R.id.alarm_sound_rl)
    RelativeLayout alarmSoundRl;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.fl)
    LinearLayout fl;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;
    @Bind(R.id.iv_patient)
    ImageView ivPatient;
    @Bind(R.id.tv_patient_name)
    TextView tvPatientName;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * Starts as an empty list and is replaced in setupViews by the alarm's drugs, or by a new
     * empty list when the alarm has none. So it is never null once the dialog is created.
     */
    private List<DrugBean> drugs = new ArrayList<>();
    /**
     * Stays null unless the alarm carries a non-empty time.
     */
    private String alarmTime;
    /**
     * Used for resources, string lookups, the layout manager, image loading, the BLE sync call and
     * the network check.
     */
    private BaseActivity activity;
    private AlarmclockBean alarm;
    private M105RecordDialogAdapter adapter;

    /**
     * Only stores the activity and the alarm. The view fields are bound later in onCreate, so
     * nothing here may touch them.
     */
    public M105ClockAlarmDialog(@NonNull BaseActivity context, int index, AlarmclockBean alarm) {
        super(context, R.style.MyDialogStyle);
        this.activity = context;
        this.alarm = alarm;
    }

    /**
     * Set up views.
     */
    private void setupViews() {
        llTitle.setBackgroundResource(R.mipmap.notice_normal);
        // A stored language value of 1 picks the notice_normal_label background; any other value
        // picks the _en variant.
        if (PreferenceUtil.getInstance().getInt("language") == 1) {
            title.setBackgroundResource(R.mipmap.notice_normal_label);
        } else {
            title.setBackgroundResource(R.mipmap.notice_normal_label_en);
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new M105RecordDialogAdapter();

        // A null drug list becomes an empty list, so the adapter and the size check below never
        // see null. With zero drugs the list view is hidden entirely rather than shown empty.
        drugs = alarm.getDrugs();
        if (drugs == null) {
            drugs = new ArrayList<>();
        }

        adapter.setData(drugs);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(drugs.size() > 0 ? View.VISIBLE : View.GONE);

        adapter.setOnItemClickListener(this);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopBleAndDismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmController.getInstance().stop();
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The time label is set only when the alarm has a non-empty time; otherwise it keeps its
        // layout text. The time goes through DateUtil.formatTime with the activity rather than
        // being shown as stored.
        if (!TextUtils.isEmpty(alarm.getAlarm_time())) {
            alarmTime = alarm.getAlarm_time();
            alarmSoundTv.setText(DateUtil.formatTime(activity, alarmTime));
        }
        tvDeviceName.setText(alarm.getDevice_name());
        ImageLoader.load(activity, alarm.getPatient_headimgurl(), R.mipmap.register_head, ivPatient);
        tvPatientName.setText(alarm.getPatient_name());

        // Back is blocked twice. setCancelable(false) stops back presses and taps outside from
        // cancelling, and the key listener also consumes the initial back press.
        setOnKeyListener(keylistener);
        setCancelable(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // Worked example: a 1080 px wide screen gives 972 px. The int cast truncates, so 1081 px
        // gives 972.9, which becomes 972.
        lp.width = (int) (d.widthPixels * 0.9); // 宽度为屏幕宽度的90%
        dialogWindow.setAttributes(lp);

        // Without a connection to the box there is nothing to confirm
        if (!BleDeviceController.getInstance().isConnectedTo(alarm.getMac())) {
            // The connection is checked only once, at creation. A link made or lost while the
            // dialog is open does not bring the button back or hide it.
            sure.setVisibility(View.GONE);
        }
        // Registered last, after the views are ready, because onEvent may call dismiss. The
        // matching unregister is in dismiss, which every close path uses.
        EventBus.getInstance().register(this);
    }

    /**
     * Fires a sync request through the device controller without waiting for it. Both callbacks
     * are empty, so the alarm is stopped and the dialog closed right away, whatever the BLE
     * outcome.
     */
    private void stopBleAndDismiss() {
        BleDeviceController.getInstance().getDeviceInfo().sendSync(activity, new DataCallback() {
            @Override
            public void onFailure(BleException exception) {

            }

            @Override
            public void onSuccess(Object data) {

            }
        });

        AlarmController.getInstance().stop();
        dismiss();
    }

    @Override
    public void showClockEmpty() {
        dismiss();
    }

    /**
     * Shows the network-error text as a toast and closes the dialog, instead of showing any
     * progress.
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
     * Only event code 0x32 closes the dialog; every other code, and all data, are ignored.
     */
    @Override
    public void onEvent(int code, Object data) {
        if (code == 0x32) {
            dismiss();
        }
    }

    /**
     * Order matters. The layout must be set before ButterKnife.bind looks up its ids, and
     * setupViews reads the bound fields, so it must come after the bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m105_clock_alarm_dialog);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Closing always also removes the dialog from the EventBus it joined in setupViews. This
     * includes closes from the buttons, the ClockView2 callbacks and onEvent.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Reports whether the device has a network connection, not whether the dialog is showing.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(activity);
    }

    @Override
    public void onItemClick(int code, Object data) {
    }

    public void setListener(ClockAlarmListener listener) {
    }

    // Swallows the first press of the back key so the dialog cannot be closed with it
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Only a back event with repeat count 0 is consumed. Repeats from a held key, and
            // every other key, return false and go on to the dialog's default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;

            } else
                return false; // 默认返回 false
        }
    };

    public interface ClockAlarmListener {
    }
}
