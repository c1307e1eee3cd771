/*
 * A vertical LinearLayout that inflates a password row made of a ClearEditText and an eye icon,
 * and forwards hint, text and clear calls to that field. Every constructor stores the context and
 * calls initView, so the field and icon are set before any public method runs. Clicking the eye
 * flips passwordVisible, switching the field between shown and masked text, swapping the icon, and
 * putting the cursor back where it was.
 */
package com.dorrevik.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrevik.R;
import com.dorrevik.util.DateUtil;

public class PasswordClearEditText extends LinearLayout {

    private ClearEditText passwordEdit;
    /**
     * Starts false, so the first click on the eye reveals the password.
     */
    private boolean passwordVisible;
    private ImageView eyeIcon;
    private Context context;


    public PasswordClearEditText(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }


    public PasswordClearEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public PasswordClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }



    /**
     * The null check returns an empty hint instead of failing when the field is absent.
     */
    public CharSequence getHint() {
        if (passwordEdit != null) {
            return passwordEdit.getHint();
        }
        return "";
    }

    /**
     * Without the inner field, an empty Editable is taken from a new EditText built on the stored
     * context.
     */
    public Editable getText() {
        if (passwordEdit != null) {
            return passwordEdit.getText();
        }
        return new EditText(context).getText();
    }

    /**
     * The visibility value goes only to the icon; the field width is set to 240 dp in every case,
     * converted to pixels by DateUtil.dpToPx. The cast needs the field's parent in
     * password_display to be a LinearLayout.
     */
    public void setEyeDrawableVisible(int visibility) {
        eyeIcon.setVisibility(visibility);
        LayoutParams params = (LayoutParams) passwordEdit.getLayoutParams();
        params.width = DateUtil.dpToPx(context, 240.0F);
        passwordEdit.setLayoutParams(params);
    }

    public void setHint(CharSequence hint) {
        if (passwordEdit != null) {
            passwordEdit.setHint(hint);
        }
    }

    public void setText(CharSequence text) {
        if (passwordEdit != null) {
            passwordEdit.setText(text);
        }
    }

    /**
     * Unlike the other forwarding methods this has no null check, so it relies on initView having
     * found the field.
     */
    public void clearText() {
        passwordEdit.clearText();
    }


    private void initView(Context context) {

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the root's layout attributes, so addView gives the row
        // default LinearLayout params.
        View view = inflater.inflate(R.layout.password_display, null);
        addView(view);

        // The ids must exist in password_display and org_password must be a ClearEditText, or the
        // cast fails.
        passwordEdit = (ClearEditText) view.findViewById(R.id.org_password);
        eyeIcon = (ImageView) view.findViewById(R.id.img_eye);

        // Toggles between showing and masking the password, keeping the cursor position
        eyeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    // The cursor is read before the switch and restored after it, because changing
                    // the transformation method can move the cursor.
                    int index = passwordEdit.getSelectionStart();
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeIcon.setImageResource(R.mipmap.icon_see_on);
                    passwordEdit.setSelection(index);
                } else {
                    int index = passwordEdit.getSelectionStart();
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    eyeIcon.setImageResource(R.mipmap.icon_see_off);
                    passwordEdit.setSelection(index);
                }
            }
        });
    }
}
