/*
 * Reads four fixed string keys through a static method that takes one String argument, found by
 * reflection on a class loaded through the class loader that loaded the platform's Context class.
 * It returns a map from each key to its value. Any exception at any step stops the work and
 * returns whatever was gathered so far, which may be an empty map.
 */
package com.vivo.mobilead.antifraud.device;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.vivo.mobilead.antifraud.util.CodecUtil;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReflectedValueReader {

    // Looks up each key through a static String getter of a reflectively loaded class; blank values are skipped.
    public static HashMap<String, String> readValues() {
        HashMap<String, String> result = new HashMap<>();
        try {
            // The class name must resolve through this loader. A ClassNotFoundException or
            // NoSuchMethodException goes straight to the catch block, and the result is an empty
            // map.
            ClassLoader loader = Context.class.getClassLoader();
            Class<?> loadedClass = loader.loadClass(
                    CodecUtil.decodeString(EncodedStringDecoder.decodeString(new byte[] {
                    }, 105)));
            Class<?>[] paramTypes = {String.class};
            Method lookupMethod = loadedClass.getMethod(
                    CodecUtil.decodeString(StringDecoder.decodeString(new byte[] {
                    }, 98)), paramTypes);
            lookupMethod.setAccessible(true);
            List<String> keys = new ArrayList<>();
            keys.add(CodecUtil.decodeString(EncodedStringDecoder.decodeString(new byte[] {
            }, 1)));
            keys.add(CodecUtil.decodeString(EncodedStringDecoder.decodeString(new byte[] {
            }, 252 - 7)));
            keys.add(CodecUtil.decodeString(StringDecoder.decodeString(new byte[] {
            }, 141)));
            keys.add(CodecUtil.decodeString(StringDecoder.decodeString(new byte[] {
            }, 83)));
            for (String key : keys) {
                // The receiver argument is ignored for a static method. A non-String return throws
                // ClassCastException, which skips all remaining keys. A repeated key would
                // overwrite the earlier entry.
                String value = (String) lookupMethod.invoke(loadedClass, key);
                if (value != null && !value.isEmpty()) {
                    result.put(key, value);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

}
