package com.dorrevik.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.dorrevik.R;
import com.dorrevik.widget.LoadingDialog;

import java.util.Collection;

import rx.Subscriber;

/**
 * Subscriber for one request. A null or empty-collection result goes to onEmpty, any other to
 * onSuccess; an error's message goes to showMessage unchanged (a server error gives the server's
 * msg). With showProgress a loading dialog is shown from onStart until the request ends;
 * cancelling the dialog unsubscribes.
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    private Context context;
    private boolean cancelable;
    private boolean showProgress;
    private LoadingDialog loadingDialog;

    public ProgressSubscriber(Context context, boolean showProgress) {
        this(context, true, showProgress);
    }

    public ProgressSubscriber(Context context, boolean cancelable, boolean showProgress) {
        this.context = context;
        this.cancelable = cancelable;
        this.showProgress = showProgress;
    }

    protected abstract void onSuccess(T t);

    protected abstract void onEmpty();

    protected abstract void showMessage(String msg);

    @Override
    public void onStart() {
        // A dialog needs an Activity window, so an application context never shows one.
        if (showProgress && context instanceof Activity) {
            loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
            loadingDialog.setMessage(context.getString(R.string.loading));
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    unsubscribe();
                }
            });
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        if (t == null || (t instanceof Collection && ((Collection<?>) t).isEmpty())) {
            onEmpty();
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        String msg = e.getMessage();
        showMessage(msg != null ? msg : e.toString());
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    private void dismissProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
