/*
 * Shows a title, a body in which the service agreement and privacy policy names become tappable
 * links, and confirm and cancel buttons, all reporting to one AgreementDialogListener. The body
 * can come through setContent before or after the dialog is created. The text is stored, and
 * onCreate and setContent both call showContent, which builds the links only once the content view
 * exists.
 */
package com.dorrevik.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.R;

/**
 * 用户协议与隐私政策对话框。The content names the service agreement and the privacy policy;
 * each name is a link reported to the listener. The caller dismisses the dialog in the listener.
 */
public class AgreementDialog extends Dialog {
    private Activity activity;
    private String titleText;
    private String contentText;
    private TextView content;
    private AgreementDialogListener listener;

    public AgreementDialog(@NonNull Activity activity, String title) {
        super(activity, R.style.MyDialogStyle);
        this.activity = activity;
        this.titleText = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_dialog);
        TextView title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        title.setText(titleText);
        showContent();
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setContent(String content) {
        this.contentText = content;
        showContent();
    }

    private void showContent() {
        // Before onCreate the view is missing, and without setContent there is no text; either way
        // this returns, and a later call builds the links.
        if (content == null || contentText == null) {
            return;
        }
        SpannableString text = new SpannableString(contentText);
        addLink(text, activity.getString(R.string.service_agreement), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    // The agreement link reports through onRegisterEmailClicked and the policy
                    // link through onProtocolClicked.
                    listener.onRegisterEmailClicked();
                }
            }
        });
        addLink(text, activity.getString(R.string.privacy_policy), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onProtocolClicked();
                }
            }
        });
        content.setText(text);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would not respond.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void addLink(SpannableString text, String name, ClickableSpan span) {
        // Only the first occurrence of the name is linked, and a body without the name stays
        // plain. For the body "Read the Privacy Policy" and the name "Privacy Policy", start is 9
        // and the span covers 9 to 23.
        int start = text.toString().indexOf(name);
        if (start >= 0) {
            text.setSpan(span, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void setOnClickListener(AgreementDialogListener listener) {
        this.listener = listener;
    }

    public interface AgreementDialogListener {
        void onConfirm();

        void onCancel();

        /**
         * 服务协议被点击
         */
        void onRegisterEmailClicked();

        /**
         * 隐私政策被点击
         */
        void onProtocolClicked();
    }
}
