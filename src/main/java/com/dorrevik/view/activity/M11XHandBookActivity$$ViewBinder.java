/*
 * Connects the handbook activity's toolbar and web view fields to its layout by resource id and
 * casts them; unbind sets both back to null. A missing id makes findRequiredView fail with the
 * quoted field name.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class M11XHandBookActivity$$ViewBinder<T extends M11XHandBookActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.contentWeb = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.content_web, "field 'contentWeb'"), R.id.content_web, "field 'contentWeb'");
    }

    public void unbind(T target) {
        target.toolbar = null;
        target.contentWeb = null;
    }
}
