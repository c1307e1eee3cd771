/*
 * Fills WifiWebActivity's progress bar, WebView and MultiStateView from their layout ids, and
 * nulls all three in unbind so the activity releases them.
 */
package com.dorrevik.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.widget.MultiStateView;

public class WifiWebActivity$$ViewBinder<T extends WifiWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is missing, so the
    // layout must contain progressBar, content_web and m_multiStateView.
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.contentWeb = finder.castView((View) finder.findRequiredView(source, R.id.content_web, "field 'contentWeb'"), R.id.content_web, "field 'contentWeb'");
    target.mMultiStateView = finder.castView((View) finder.findRequiredView(source, R.id.m_multiStateView, "field 'mMultiStateView'"), R.id.m_multiStateView, "field 'mMultiStateView'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
    target.contentWeb = null;
    target.mMultiStateView = null;
  }
}
