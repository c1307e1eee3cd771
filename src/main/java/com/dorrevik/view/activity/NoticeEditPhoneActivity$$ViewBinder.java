/*
 * Connects NoticeEditPhoneActivity's view fields and its click handler to the layout. bind looks
 * up each view id in the given source, casts it and stores it in the matching field of the target.
 * It then wraps each click target in a DebouncingOnClickListener that forwards to
 * target.onViewClicked, so the three country-code labels and the save button share one handler,
 * told apart by view id. unbind clears the ten view fields afterwards; the click listeners stay on
 * the views.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class NoticeEditPhoneActivity$$ViewBinder<T extends com.dorrevik.view.activity.NoticeEditPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id used
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.phone1label, "field 'phone1label'");
    target.phone1label = finder.castView(view, R.id.phone1label, "field 'phone1label'");
    view = finder.findRequiredView(source, R.id.phone2label, "field 'phone2label'");
    target.phone2label = finder.castView(view, R.id.phone2label, "field 'phone2label'");
    view = finder.findRequiredView(source, R.id.phone3label, "field 'phone3label'");
    target.phone3label = finder.castView(view, R.id.phone3label, "field 'phone3label'");
    view = finder.findRequiredView(source, R.id.phone1_tv, "field 'phone1Tv'");
    target.phone1Tv = finder.castView(view, R.id.phone1_tv, "field 'phone1Tv'");
    view = finder.findRequiredView(source, R.id.phone2_tv, "field 'phone2Tv'");
    target.phone2Tv = finder.castView(view, R.id.phone2_tv, "field 'phone2Tv'");
    view = finder.findRequiredView(source, R.id.phone3_tv, "field 'phone3Tv'");
    target.phone3Tv = finder.castView(view, R.id.phone3_tv, "field 'phone3Tv'");
    // The country-code labels are both stored fields and click targets, hence the combined
    // description; the same view is cast and then given a listener.
    view = finder.findRequiredView(source, R.id.country_code1, "field 'countryCode1' and method 'onViewClicked'");
    target.countryCode1 = finder.castView(view, R.id.country_code1, "field 'countryCode1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.country_code2, "field 'countryCode2' and method 'onViewClicked'");
    target.countryCode2 = finder.castView(view, R.id.country_code2, "field 'countryCode2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.country_code3, "field 'countryCode3' and method 'onViewClicked'");
    target.countryCode3 = finder.castView(view, R.id.country_code3, "field 'countryCode3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The save button gets only a listener and no field on the target, which is why unbind does
    // not touch it.
    view = finder.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls the fields so the target no longer holds its views; the click listeners set in bind are
   * not removed.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.phone1label = null;
    target.phone2label = null;
    target.phone3label = null;
    target.phone1Tv = null;
    target.phone2Tv = null;
    target.phone3Tv = null;
    target.countryCode1 = null;
    target.countryCode2 = null;
    target.countryCode3 = null;
  }
}
