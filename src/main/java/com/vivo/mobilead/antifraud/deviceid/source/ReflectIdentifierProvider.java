/*
 * Loads a class by a decoded name, creates it with its no-arg constructor and invokes a decoded
 * one-argument method with the stored Context, casting the result to String; any reflective or
 * invocation failure yields an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.util.crypto.StringDecoder;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectIdentifierProvider extends IdProvider {

    private final Context context;

    public ReflectIdentifierProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decodeString(new byte[]{}, 167));
            Object obj = clazz.newInstance();

            Method getDefaultUDID = clazz.getMethod(StringDecoder.decodeString(new byte[]{}, 198), Context.class);
            return (String) getDefaultUDID.invoke(obj, this.context);
        } catch (Exception e) {
            return "";
        }
    }
}
