package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;

/** Stand-in for the anti-fraud SDK's reflection helper: a class's fields and a static field's value, by name. */
public class ReflectionHelper {
    public static Field[] getFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getFieldValue(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
