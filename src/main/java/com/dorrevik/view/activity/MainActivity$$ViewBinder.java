/*
 * Connects MainActivity to its layout: bind looks up the content container, three of the tab radio
 * buttons, the radio group and the toolbar by id, casts each into the matching field, and unbind
 * clears those same six fields. No click listeners are attached; MainActivity listens to the group
 * itself and refers to R.id.radio_alarm directly, since that button gets no field.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.contentContainer, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.radio_first, "field 'radioFirst'");
    target.radioFirst = finder.castView(view, R.id.radio_first, "field 'radioFirst'");
    view = finder.findRequiredView(source, R.id.radio_second, "field 'radioSecond'");
    target.radioSecond = finder.castView(view, R.id.radio_second, "field 'radioSecond'");
    view = finder.findRequiredView(source, R.id.radio_three, "field 'radioThree'");
    target.radioThree = finder.castView(view, R.id.radio_three, "field 'radioThree'");
    // Every id must exist in the activity's layout, or binding fails with the field name in the
    // message.
    view = finder.findRequiredView(source, R.id.radio, "field 'radio'");
    target.radio = finder.castView(view, R.id.radio, "field 'radio'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.contentContainer = null;
    target.radioFirst = null;
    target.radioSecond = null;
    target.radioThree = null;
    target.radio = null;
    target.toolbar = null;
  }
}
