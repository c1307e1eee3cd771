/*
 * Adds nothing to BaseView; it only inherits the progress, message and activity hooks.
 */
package com.dorrevik.view.activity;

public interface LoadingView extends BaseView {
}
