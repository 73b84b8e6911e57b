/*
 * Holds one ad's identifiers and URLs, which are filled in two steps: the constructor sets the
 * identity and link fields, and setDetails adds the display fields. toJson then flattens all eight
 * fields into a single JSON string.
 */
package ad.adapter.base;

import app.util.crypto.StringDecoder.SecondaryStringDecoder;
import app.util.crypto.StringDecoder;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {
    public String adId;
    public String packageName;
    public String clickUrl;
    public String trackUrl;
    public String title;
    public String imageUrl;
    public String iconUrl;
    public int type;

    /**
     * Display fields stay null and type stays 0 until setDetails is called.
     */
    public AdInfo(String adId, String packageName, String clickUrl, String trackUrl){
        this.adId = adId;
        this.packageName = packageName;
        this.clickUrl = clickUrl;
        this.trackUrl = trackUrl;
    }

    /**
     * Overwrites all four display fields on each call, so passing null clears an earlier value.
     */
    public void setDetails(String title, String image, String icon, int type){
        this.title = title;
        this.imageUrl = image;
        this.iconUrl = icon;
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Each key comes from a StringDecoder class with its own index. A null field leaves its key
     * out, because JSONObject.put removes the key when the value is null.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decodeString(new byte[]{}, 6), type);
            jsonObject.put(StringDecoder.decodeString(new byte[]{}, 45), title);
            jsonObject.put(SecondaryStringDecoder.decodeString(new byte[]{}, 18), imageUrl);
            jsonObject.put(SecondaryStringDecoder.decodeString(new byte[]{}, 213), iconUrl);
            jsonObject.put(SecondaryStringDecoder.decodeString(new byte[]{}, 89), adId);
            jsonObject.put(StringDecoder.decodeString(new byte[]{}, 107), packageName);
            jsonObject.put(SecondaryStringDecoder.decodeString(new byte[]{}, 130), clickUrl);
            jsonObject.put(StringDecoder.decodeString(new byte[]{}, 116), trackUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }
}
