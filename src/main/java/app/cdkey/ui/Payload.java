/*
 * Holds one item's fields together with a map that serves as its JSON form. One constructor reads
 * every field out of a given map, and the other takes the fields as arguments and writes each one
 * into the map. Both constructors finish by calling buildMessage. For level 0, that call works out
 * a message from the category and the mode, and for every level it stores the message in the map.
 * toString serializes only the map, so it shows what was last written there, not later changes to
 * the public fields.
 */
package app.cdkey.ui;

import java.util.HashMap;
import java.util.Map;

import ad.adapter.base.AdParam;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import org.json.JSONObject;

public class Payload {

    public String name;
    public int count;
    public String kind;
    public String detail;
    public String origin;
    public String mode;
    public int level;
    public int priority;
    public int category;
    public String tag;
    public String message;
    /**
     * The empty map is used by the field constructor, while the map constructor replaces it with
     * the caller's own map object, so later writes such as buildMessage's go into the caller's
     * map.
     */
    public Map<String, Object> data = new HashMap<>();

    public int getVisible() {
        return visible;
    }

    /**
     * Defaults to 1; the field constructor sets 1 when hidden is false and 0 when it is true, and
     * the map constructor takes it from the map.
     */
    public int visible = 1;


    /**
     * Updates only the field; the map, and so toString, still holds whatever buildMessage last
     * stored until it runs again.
     */
    public void setMessage(String message) {
        this.message = message;

    }

    public String getMode() {
        return this.mode;
    }

    public String getName() {
        return this.name;
    }

    // Builds the message from category and mode (only for level 0) and stores it in data.
    public void buildMessage() {
        // At any other level the message field is kept as it is; straight from either constructor
        // it is null, so null is what gets stored.
        if (level == 0) {
            // The base text depends only on whether the category equals AdParam.DEFAULT_CATEGORY.
            if (category == AdParam.DEFAULT_CATEGORY) {
                message = EncodedStringDecoder.decodeString(new byte[]{}, 38);
            } else {
                message = StringDecoder.decodeString(new byte[]{}, 121);
            }
            // The modes are tested in order and the first match wraps the base text between its
            // own prefix and suffix; if none match, the base text stays bare, and a null mode
            // throws NullPointerException here.
            if (mode.equals(StringDecoder.decodeString(new byte[]{}, 94))) {
                message = StringDecoder.decodeString(new byte[]{}, 36) + message + StringDecoder.decodeString(new byte[]{}, 123);
            } else if (mode.equals(StringDecoder.decodeString(new byte[]{}, 10))) {
                message = StringDecoder.decodeString(new byte[]{}, 188) + message + EncodedStringDecoder.decodeString(new byte[]{}, 162);
            } else if (mode.equals(EncodedStringDecoder.decodeString(new byte[]{}, 58))) {
                message = EncodedStringDecoder.decodeString(new byte[]{}, 206) + message + EncodedStringDecoder.decodeString(new byte[]{}, 181);
            } else if (mode.equals(StringDecoder.decodeString(new byte[]{}, 209))) {
                message = EncodedStringDecoder.decodeString(new byte[]{}, 59) + message + StringDecoder.decodeString(new byte[]{}, 27);
            } else if (mode.equals(EncodedStringDecoder.decodeString(new byte[]{}, 216))) {
                message = StringDecoder.decodeString(new byte[]{}, 165) + message + StringDecoder.decodeString(new byte[]{}, 235);
            } else if (mode.equals(EncodedStringDecoder.decodeString(new byte[]{}, 164))) {
                message = StringDecoder.decodeString(new byte[]{}, 158) + message + StringDecoder.decodeString(new byte[]{}, 47);
            } else if (mode.equals(StringDecoder.decodeString(new byte[]{}, 156))) {
                message = EncodedStringDecoder.decodeString(new byte[]{}, 71) + message + EncodedStringDecoder.decodeString(new byte[]{}, 198);
            } else if (mode.equals(StringDecoder.decodeString(new byte[]{}, 252))) {
                message = EncodedStringDecoder.decodeString(new byte[]{}, 35) + message + StringDecoder.decodeString(new byte[]{}, 5);
            } else if (mode.equals(StringDecoder.decodeString(new byte[]{}, 92))) {
                message = StringDecoder.decodeString(new byte[]{}, 19) + message + StringDecoder.decodeString(new byte[]{}, 28);
            } else if (mode.equals(StringDecoder.decodeString(new byte[]{}, 66))) {
                message = StringDecoder.decodeString(new byte[]{}, 177) + message + EncodedStringDecoder.decodeString(new byte[]{}, 136);
            } else if (mode.equals(StringDecoder.decodeString(new byte[]{}, 113))) {
                message = StringDecoder.decodeString(new byte[]{}, 224) + message + EncodedStringDecoder.decodeString(new byte[]{}, 231);
            }
        }
        // The same key is written on every path, so repeat calls overwrite the earlier message.
        data.put(StringDecoder.decodeString(new byte[]{}, 192), message);
    }

    /**
     * Each value is cast to its field's type. A value of the wrong type throws ClassCastException,
     * and an absent or null value for an int field throws NullPointerException on unboxing; for
     * example, with no count entry get returns null and the cast to int fails.
     */
    public Payload(Map<String, Object> data) {
        this.data = data;
        this.name = (String) this.data.get(StringDecoder.decodeString(new byte[]{}, 91));
        this.count = (int) this.data.get(EncodedStringDecoder.decodeString(new byte[]{}, 81));
        this.kind = (String) this.data.get(EncodedStringDecoder.decodeString(new byte[]{}, 88));
        this.detail = (String) this.data.get(EncodedStringDecoder.decodeString(new byte[]{}, 132));
        this.origin = (String) this.data.get(EncodedStringDecoder.decodeString(new byte[]{}, 16));
        this.mode = (String) this.data.get(StringDecoder.decodeString(new byte[]{}, 131));
        this.level = (int) this.data.get(EncodedStringDecoder.decodeString(new byte[]{}, 225));
        this.priority = (int) this.data.get(StringDecoder.decodeString(new byte[]{}, 43));
        this.category = (int) this.data.get(EncodedStringDecoder.decodeString(new byte[]{}, 169));
        this.tag = (String) this.data.get(EncodedStringDecoder.decodeString(new byte[]{}, 83));
        // The map's value replaces the default of 1, and the value is required like the other int
        // fields.
        this.visible = (int) this.data.get(EncodedStringDecoder.decodeString(new byte[]{}, 149));
        buildMessage();
    }

    public Payload(
            String name,
            int count,
            String kind,
            String detail,
            String origin,
            String mode,
            int level,
            int priority,
            int category,
            String tag,
            boolean hidden) {
        this.name = name;
        this.count = count;
        this.kind = kind;
        this.detail = detail;
        this.origin = origin;
        this.mode = mode;
        this.level = level;
        this.priority = priority;
        this.category = category;
        this.tag = tag;
        // For example, hidden true gives visible 0 and hidden false gives 1.
        this.visible = !hidden ? 1 : 0;
        // Each field is mirrored into the map so that toString and buildMessage's output carry the
        // constructor arguments.
        this.data.put(StringDecoder.decodeString(new byte[]{}, 164), this.name);
        this.data.put(StringDecoder.decodeString(new byte[]{}, 22), this.count);
        this.data.put(EncodedStringDecoder.decodeString(new byte[]{}, 198), this.kind);
        this.data.put(EncodedStringDecoder.decodeString(new byte[]{}, 132), this.detail);
        this.data.put(EncodedStringDecoder.decodeString(new byte[]{}, 84), this.origin);
        this.data.put(StringDecoder.decodeString(new byte[]{}, 206), this.mode);
        this.data.put(StringDecoder.decodeString(new byte[]{}, 135), this.level);
        this.data.put(StringDecoder.decodeString(new byte[]{}, 6), this.priority);
        this.data.put(EncodedStringDecoder.decodeString(new byte[]{}, 232), this.category);
        this.data.put(StringDecoder.decodeString(new byte[]{}, 102), this.tag);
        this.data.put(StringDecoder.decodeString(new byte[]{}, 42), this.visible);
        buildMessage();
    }

    public int getLevel() {
        return this.level;
    }

    public String getTag() {

        return this.tag;
    }

    public int getCount() {
        return this.count;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getOrigin() {
        return this.origin;
    }

    public String getKind() {
        return this.kind;
    }

    public int getPriority() {
        return this.priority;
    }

    @Override
    public String toString() {
        // Built from the map alone, so assigning a public field after construction does not change
        // this output.
        return new JSONObject(this.data).toString();
    }
}
