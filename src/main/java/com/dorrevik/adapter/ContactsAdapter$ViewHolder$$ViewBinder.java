/*
 * Connects the five view fields of ContactsAdapter.ViewHolder to views found by id in a contacts
 * item layout, and clears them all on unbind so a released holder keeps no references to those
 * views.
 */
package com.dorrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class ContactsAdapter$ViewHolder$$ViewBinder<T extends ContactsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Each lookup is required: a missing id, or a view of the wrong type, stops binding with
        // the quoted field name in the message.
        target.rl = finder.castView((View) finder.findRequiredView(source, R.id.rl, "field 'rl'"), R.id.rl, "field 'rl'");
        target.contact_name = finder.castView((View) finder.findRequiredView(source, R.id.contact_name, "field 'contact_name'"), R.id.contact_name, "field 'contact_name'");
        target.mobile = finder.castView((View) finder.findRequiredView(source, R.id.mobile, "field 'mobile'"), R.id.mobile, "field 'mobile'");
        target.edit = finder.castView((View) finder.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'");
        target.addMember = finder.castView((View) finder.findRequiredView(source, R.id.add_member, "field 'addMember'"), R.id.add_member, "field 'addMember'");
    }

    @Override
    public void unbind(T target) {
        target.rl = null;
        target.contact_name = null;
        target.mobile = null;
        target.edit = null;
        target.addMember = null;
    }
}
