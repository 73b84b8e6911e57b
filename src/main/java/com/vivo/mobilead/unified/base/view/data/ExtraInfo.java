/*
 * Holds four values read once from a JSON object in the constructor, each looked up under a key
 * produced at runtime by the StringDecoder helper. Only link and data have getters, so label and
 * tag are reachable solely through toString.
 */
package com.vivo.mobilead.unified.base.view.data;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class ExtraInfo {
    private String label;

    private JSONObject data;

    private String link;

    private String tag;

    /**
     * Each field is filled by JsonParserUtil from its own key. Label, tag and link are read as
     * strings and data is read as a nested object.
     */
    public ExtraInfo(JSONObject jsonObject) {
        this.label = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 57), jsonObject);
        this.data = JsonParserUtil.getObject(StringDecoder.decodeString(new byte[]{}, 92), jsonObject);
        this.tag = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 41), jsonObject);
        this.link = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 2), jsonObject);
    }

    public String getLink() {
        return link;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        // Joins decoded fragments with each value. Label, link and tag are wrapped in single
        // quotes, while data is inserted through its own JSONObject string form.
        return StringDecoder.decodeString(new byte[]{}, 9) + label + "'" +
                EncodedStringDecoder.decodeString(new byte[]{}, 118) + data +
                StringDecoder.decodeString(new byte[]{}, 151) + link + "'" +
                StringDecoder.decodeString(new byte[]{}, 146) + tag + "'}";
    }
}
