/*
 * Turns a parameter map into one signature string. Only the values are used, and the keys are
 * ignored. The values are URL-decoded, sorted, and joined with a separator. Then 4-byte sequences
 * are stripped, the string goes through Wave.waveStringNet, and it is prefixed and URL-encoded. A
 * null map, an empty map or a null context gives an empty string, and so does any failure inside
 * joinAndSign.
 */
package com.vivo.unionsdk.u;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecoder.TextDecoder;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamSigner {
    public static String sign(Context context, HashMap<String, String> paramsMap) {
        if (paramsMap == null) {
            LOG.e(TextDecoder.decode(new byte[0], 143), TextDecoder.decode(new byte[0], 219), new Throwable());
            return "";
        }
        return signSorted(context, collectValues(paramsMap, true));
    }

    /**
     * A null value becomes an empty string. A value that URLDecoder rejects, such as one with a
     * stray percent sign, is added exactly as it arrived.
     */
    private static ArrayList<String> collectValues(HashMap<String, String> formParams, boolean isDecode) {
        ArrayList<String> arrayList = new ArrayList();
        if (!(formParams == null || formParams.isEmpty())) {
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                String param = entry.getValue();
                if (param == null) {
                    param = "";
                }
                if (isDecode) {
                    try {
                        param = URLDecoder.decode(param, StringDecoder.decode(new byte[0], 32));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                arrayList.add(param);
            }
        }
        return arrayList;
    }

    private static String signSorted(Context context, ArrayList<String> arrayList) {
        String str = "";
        if (arrayList == null || arrayList.size() <= 0) {
            return str;
        }
        // Natural String ordering makes the result independent of HashMap iteration order; values
        // b and a are always joined as a then b.
        Collections.sort(arrayList);
        String[] strArr = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            strArr[i] = arrayList.get(i);
        }
        return joinAndSign(context, strArr);
    }

    /**
     * Each value, with null treated as empty, is appended after the separator, so the joined
     * string starts with a separator. Any Throwable from joining, stripping or encoding yields an
     * empty string.
     */
    private static String joinAndSign(Context context, Object... params) {
        String str = "";
        if (context == null || params == null) {
            LOG.e(TextDecoder.decode(new byte[0], 205), TextDecoder.decode(new byte[0], 102));
            return str;
        }
        try {
            StringBuffer joinedParams = new StringBuffer();
            if (!(params == null || params.length <= 0 || params == null)) {
                Object[] values = params;
                int count = values.length;
                for (int index = 0; index < count; index++) {
                    Object val = values[index];
                    if (val == null) {
                        val = str;
                    }
                    joinedParams.append(StringDecoder.decode(new byte[0], 100)).append(val.toString());
                }
            }
            return URLEncoder.encode(new StringBuilder(TextDecoder.decode(new byte[0], 20)).append(Wave.waveStringNet(stripFourByteUtf8(joinedParams.toString()))).toString(), StringDecoder.decode(new byte[0], 191));
        } catch (Throwable th) {
            th.printStackTrace();
            return str;
        }
    }

    // Drops 4-byte UTF-8 sequences from the string.
    private static String stripFourByteUtf8(String words) {
        String str = "";
        try {
            List<Byte> bytesList = new ArrayList();
            byte[] bytes = words.getBytes(TextDecoder.decode(new byte[0], 84));
            int len = bytes.length;
            for (int i = 0; i < len; i++) {
                byte b = bytes[i];
                // A byte whose top five bits are 11110 starts a 4-byte sequence; that byte and the
                // three after it are skipped, but only when four bytes remain. A truncated
                // sequence at the very end is copied unchanged.
                if ((b & 248) != 240 || len - i < 4) {
                    bytesList.add(Byte.valueOf(b));
                } else {
                    i += 3;
                }
            }
            byte[] filtered = new byte[bytesList.size()];
            for (int j = 0; j < filtered.length; j++) {
                filtered[j] = bytesList.get(j).byteValue();
            }
            return new String(filtered, TextDecoder.decode(new byte[0], 24));
        } catch (Exception e) {
            LOG.e(TextDecoder.decode(new byte[0], 99), e.getMessage(), e);
            return str;
        }
    }
}
