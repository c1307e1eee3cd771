/*
 * Connects the name and change fields of CurrentEquipmentAdapter.ViewHolder to views found by id,
 * and sets both to null on unbind.
 */
package com.dorrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class CurrentEquipmentAdapter$ViewHolder$$ViewBinder<T extends CurrentEquipmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // A missing id or a wrong view type makes binding fail with the quoted field text.
        target.name = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.change = finder.castView((View) finder.findRequiredView(source, R.id.change, "field 'change'"), R.id.change, "field 'change'");
    }

    @Override
    public void unbind(T target) {
        target.name = null;
        target.change = null;
    }
}
