/*
 * Assigns a value to a possibly private field of any object by reflection, searching its class and
 * then each superclass; any failure leaves the object unchanged without an error.
 */
package com.dorrevik.util;

import java.lang.reflect.Field;

/**
 * 通过反射给相册/剪裁配置（AlbumConfig、DurbanConfig）的私有字段赋值，如 mLocale，使其界面语言与应用一致。
 * 失败时忽略。
 */
public class AlbumLocaleSetter {

    public static void setLocale(Object target, String fieldName, Object value) {
        if (target == null)
            return;
        Class<?> cls = target.getClass();
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // getDeclaredField sees only the fields of that exact class, hence the walk
                // upward.
                cls = cls.getSuperclass();
            } catch (Exception e) {
                return;
            }
        }
    }
}
