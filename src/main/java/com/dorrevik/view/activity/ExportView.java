/*
 * Declares no methods of its own; it only inherits the BaseView hooks.
 */
package com.dorrevik.view.activity;

public interface ExportView extends BaseView {

}
