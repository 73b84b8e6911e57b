/*
 * Joins tag and id with an underscore: tag "ad" and id "7" give "ad_7". A null part becomes the
 * text "null".
 */
package app.ads.core.runtime.key;

public class KeyBuilder {
    public static String build(String tag, String id) {
        return tag + "_" + id;
    }
}
