package app.jump;

import app.ads.core.util.Md5Utils;

import java.util.Map;
import java.util.TreeMap;

/** Signs an order: its non-empty parameters sorted as k=v&..., then the MD5 of the key, all under MD5. */
public class RequestSigner {
    public static String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() != null && e.getValue().length() > 0) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return Md5Utils.md5(sb + Md5Utils.md5(key));
    }
}
