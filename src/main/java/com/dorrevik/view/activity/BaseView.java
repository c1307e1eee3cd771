package com.dorrevik.view.activity;

/**
 * 基准View接口，提供显示进度条、提示消息和判断Activity是否依然有效的接口
 */
public interface BaseView {

	/**
	 * 显示进度条
	 */
	void showProgress();

	/**
	 * 显示消息
	 * @param message 消息
	 */
	void showMessage(String message);

	/**
	 * 隐藏进度条
	 */
	void hideProgress();

	/**
	 * Activity是否依然活动
	 * @return true 如果依然活动
	 */
	boolean isActive();

}
