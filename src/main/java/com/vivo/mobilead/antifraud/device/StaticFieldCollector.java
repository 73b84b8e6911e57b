/*
 * Reads static field values of one class by reflection and returns them as lower-cased field name
 * to string value; the class name comes from CodecUtil. The flag picks which of two name lists
 * filters the fields and, when true, first adds one extra field value under its own key. Any
 * exception ends collection and returns the entries gathered so far.
 */
package com.vivo.mobilead.antifraud.device;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.vivo.mobilead.antifraud.util.CodecUtil;
import com.vivo.mobilead.antifraud.util.ReflectionHelper;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class StaticFieldCollector {
    public static HashMap<String, String> collectStaticFields(boolean includeExtra) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            String className = CodecUtil.decodeString(StringDecoder.decodeString(new byte[0], 146));
            Field[] fields = ReflectionHelper.getFields(className);
            String encodedNames;
            if (includeExtra) {
                try {
                    // A failure reading this field is swallowed so the main loop still runs, and a
                    // null value adds nothing.
                    Object value = ReflectionHelper.getFieldValue(className, CodecUtil.decodeString(StringDecoder.decodeString(new byte[0], 4)));
                    if (value != null) {
                        hashMap.put(CodecUtil.decodeString(EncodedStringDecoder.decodeString(new byte[0], 147)), value.toString());
                    }
                } catch (Throwable th) {
                }
                encodedNames = EncodedStringDecoder.decodeString(new byte[0], 49);
            } else {
                encodedNames = StringDecoder.decodeString(new byte[0], 82);
            }
            // Only static fields whose lower-cased name appears in this list are collected
            String fieldNames = CodecUtil.decodeString(encodedNames);
            for (Field field : fields) {
                // get(null) needs a static field; an instance field or a null value throws, which
                // ends the loop through the outer catch.
                field.setAccessible(true);
                String name = field.getName().toLowerCase();
                // This is a substring test on the list text, and a later field with the same
                // lower-cased name overwrites the earlier entry.
                if (fieldNames.contains(name)) {
                    hashMap.put(name, field.get(null).toString());
                }
            }
        } catch (Exception e) {
        }
        return hashMap;
    }
}
