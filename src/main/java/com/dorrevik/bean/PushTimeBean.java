/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.dorrevik.bean;

public class PushTimeBean {

}
