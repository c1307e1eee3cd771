/*
 * Holds the single view a presenter talks to. setView attaches it, and detachView sets it back to
 * null, after which view calls in subclasses would fail.
 */
package com.dorrevik.presenter;

import com.dorrevik.view.activity.BaseView;

public abstract class BasePresenter<T extends BaseView> {
    public T view = null;

    public void setView(T view) {
        this.view = view;
    }

    public void detachView() {
        if (view != null) {
            this.view = null;
        }
    }

}
