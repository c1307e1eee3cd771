/*
 * Binds the Wi-Fi setup screen's views after its layout is inflated. Each of the seven fields is
 * looked up with findRequiredView, so a missing id fails at bind time instead of causing a null
 * field later. castView converts the found view to the field's declared type, such as EditText,
 * Button or TextView. Unbind sets the same seven fields back to null so the target no longer holds
 * references to its views.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class WifiActivity$$ViewBinder<T extends WifiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string passed with each lookup names the field, so a failed lookup
        // reports which binding broke.
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.etSsid = finder.castView((View) finder.findRequiredView(source, R.id.et_ssid, "field 'etSsid'"), R.id.et_ssid, "field 'etSsid'");
        target.etKey = finder.castView((View) finder.findRequiredView(source, R.id.et_key, "field 'etKey'"), R.id.et_key, "field 'etKey'");
        target.etAesKey = finder.castView((View) finder.findRequiredView(source, R.id.et_aes_key, "field 'etAesKey'"), R.id.et_aes_key, "field 'etAesKey'");
        target.btnStart = finder.castView((View) finder.findRequiredView(source, R.id.btn_start, "field 'btnStart'"), R.id.btn_start, "field 'btnStart'");
        target.hintTv = finder.castView((View) finder.findRequiredView(source, R.id.hint_tv, "field 'hintTv'"), R.id.hint_tv, "field 'hintTv'");
        target.skip = finder.castView((View) finder.findRequiredView(source, R.id.skip, "field 'skip'"), R.id.skip, "field 'skip'");
    }

    /**
     * Clears every field that bind assigned. Code that runs after unbind must not touch these
     * views.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.etSsid = null;
        target.etKey = null;
        target.etAesKey = null;
        target.btnStart = null;
        target.hintTv = null;
        target.skip = null;
    }
}
