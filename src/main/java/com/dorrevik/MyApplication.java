/*
 * Sets up app-wide services when the process starts and manages a background timeout for the
 * Bluetooth link. onCreate stores the instance and runs initSdks, which covers preferences, the
 * BLE controller, a DataInitializer, Logger flags and an activity lifecycle observer. It then
 * starts Firebase and requests an instance-id token. The observer shares inBackstage, wakeLock and
 * timerHandler: when an activity stops and AppInfo.isAppOnForeground reports false, it schedules a
 * disconnect five minutes later under a timed partial wake lock, and the next resume cancels that
 * and posts EventBus events. cleanUp hands shutdown to ActivityStack.exit.
 */
package com.dorrevik;

import android.app.Activity;
import android.app.Application;
import android.app.LauncherActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.util.Log;

import common.logging.core.Logger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.util.AppInfo;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.presenter.DataInitializer;

public class MyApplication extends Application {

    /**
     * Set from outside; when true, the next resume that finds inBackstage false posts event 22
     * once and resets this flag.
     */
    public boolean pendingReconnect = false;
    private static MyApplication instance;
    /**
     * Holds the result of AppInfo.isAppOnForeground from the last stop and is set true on every
     * resume, so true means the app was last seen in the foreground.
     */
    public boolean inBackstage = false;
    private PowerManager.WakeLock wakeLock;

    private Handler timerHandler = new Handler();
    /**
     * Runs 300000 ms (5 * 60 * 1000) after the app was seen leaving the foreground, and
     * disconnects only if inBackstage is still false, meaning no resume happened in between.
     */
    private Runnable backstageTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Log.d("appdebug", "app in backstage 5 minute, bluetooth disconnect");
            if (!inBackstage)
                BleDeviceController.getInstance().disconnect2();      //app 后台运行，断开蓝牙 保存电
        }
    };


    /**
     * Asynchronous: a failed task returns early, and a successful one reads the token from its
     * result.
     */
    private void fetchPushToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful())
                            return;
                        // Get new Instance ID token
                        String token = task.getResult().getToken();        //获取token
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initSdks();

        FirebaseApp.initializeApp(this);
        fetchPushToken();


    }

    /**
     * Null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    private void initSdks() {

        PreferenceUtil.init(this);
        BleDeviceController.getInstance().init2(this);
        new DataInitializer(this);
        Logger.setDebug(false);
        Logger.setEnabled(true);
        Logger.setWriteToFile(false);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                                               @Override
                                               public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                                               }

                                               @Override
                                               public void onActivityStarted(Activity activity) {
                                               }

                                               @Override
                                               public void onActivityResumed(Activity activity) {
                                                   // Only the first resume after a stop that found the
                                                   // app out of the foreground does this work; later
                                                   // resumes see inBackstage already true.
                                                   if (!inBackstage) {

                                                       if (pendingReconnect) {
                                                           pendingReconnect = false;
                                                           EventBus.getInstance().post(22, null);
                                                       }

                                                       EventBus.getInstance().post(52, null);


                                                       try {
                                                           // Cancelling the pending task here keeps the
                                                           // Bluetooth link up when the user returns within
                                                           // five minutes; the catch ignores any exception from
                                                           // releasing the lock.
                                                           if (wakeLock != null)
                                                               wakeLock.release();
                                                           timerHandler.removeCallbacks(backstageTimeoutTask);
                                                       } catch (Exception e) {
                                                       }
                                                   }
                                                   inBackstage = true;
                                               }

                                               @Override
                                               public void onActivityPaused(Activity activity) {
                                               }

                                               @Override
                                               public void onActivityStopped(Activity activity) {
                                                   // Recomputed on every stop, so stopping one activity
                                                   // while another is still shown leaves this true and
                                                   // schedules nothing.
                                                   inBackstage = AppInfo.isAppOnForeground(activity);
                                                   if (!inBackstage) {
                                                       try {
                                                           Log.d("appdebug", "TimerHandler postDelayed Timer Run");
                                                           // Each stop that finds the app out of the foreground
                                                           // posts a new run of the task and stores a new timed
                                                           // lock in wakeLock.
                                                           timerHandler.postDelayed(backstageTimeoutTask, 5 * 60 * 1000);
                                                           PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                                                           wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LauncherActivity.class.getName());
                                                           // The 360000 ms timeout (6 * 60 * 1000) is one
                                                           // minute past the 300000 ms delay, which keeps the
                                                           // CPU running until the task is due; Handler delays
                                                           // count uptime, which does not advance while the
                                                           // device sleeps.
                                                           wakeLock.acquire(6 * 60 * 1000);
                                                       } catch (Exception e) {
                                                       }
                                                   }
                                               }

                                               @Override
                                               public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                                               }

                                               @Override
                                               public void onActivityDestroyed(Activity activity) {
                                               }
                                           }

        );
    }


    /**
     * Finishes every tracked activity and releases the Logger through ActivityStack.
     */
    public void cleanUp() {
        ActivityStack.getInstance().exit(this);
    }

}
