package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.client2.SdkManager;

import java.net.URLEncoder;

/** Stand-in for vivo's ResourceUtil: texts by name and the server addresses, which are not known here (""). */
public class ResourceUtil {
    public static final String CONFIG_URL = "";
    public static final String QUERY_ORDER_URL = "";
    public static final String COMPLETE_ORDER_URL = "";
    public static final String ORDER_COOKIE_NAME = "";
    public static final String LOGIN_URL = "";
    public static String reportUrl = "";

    public static String getString(String name) {
        Context c = SdkManager.getAppContext(SdkManager.getInstance());
        int id = c == null ? 0 : c.getResources().getIdentifier(name, "string", c.getPackageName());
        return id == 0 ? name : c.getString(id);
    }

    public static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
