/*
 * Declares no methods of its own beyond the inherited BaseView hooks.
 */
package com.dorrevik.view.activity;

public interface ResetPasswordView extends BaseView {
}
