/*
 * A dialog that shows a notice-setting image picked by the stored language value. Confirming calls
 * AppInfo.exitApp with the activity and then dismisses; cancel and the close icon only dismiss.
 * Views are bound in onCreate before setupViews wires them, and the back key and outside taps do
 * not close it, because the key listener consumes back and the dialog is not cancelable.
 */
package com.dorrevik.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.util.AppInfo;
import com.dorrevik.util.PreferenceUtil;

public class NoticeSettingDialog extends Dialog {

    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.iv_notice)
    ImageView ivNotice;
    private Activity activity;
    // Consumes the back key so the dialog cannot be dismissed with it
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first back event (repeat count 0) is consumed here; repeated events return
            // false and fall through to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    public NoticeSettingDialog(@NonNull Activity activity) {
        super(activity, R.style.MyDialogStyle);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding before setupViews, or the fields
        // would be null.
        setContentView(R.layout.notice_setting_dialog);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // Language value 1 selects the notice_setting image; any other value, including an unset
        // one, selects the _en image.
        if (PreferenceUtil.getInstance().getInt("language") == 1){
            ivNotice.setImageResource(R.mipmap.notice_setting);
        }else {
            ivNotice.setImageResource(R.mipmap.notice_setting_en);
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // exitApp runs before dismiss, so the activity passed to the constructor must
                // still be usable here.
                AppInfo.exitApp(activity);
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setOnKeyListener(keyListener);
        // With this false, outside taps and back presses do not cancel the dialog.
        setCancelable(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90% of the screen, so a 1080 px wide screen gives 972 px.
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);// 90% of the screen width
        dialogWindow.setAttributes(lp);
    }
}
