/*
 * Builds an in-memory model from one JSON object: two top-level integers, two optional ranges, an
 * optional list of named headers, and a list of items indexed by title. The outer constructor
 * drives all parsing, creating a Range when its sub-object is present, an ItemList from an array,
 * and one Item per element of the item array. The inner classes are non-static, so each instance
 * belongs to the Payload that builds it. Failures are caught and printed rather than thrown, so a
 * caller may receive a partly filled object.
 */
package app.payload.model;

import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Payload {
    public String tag;
    public int total;
    public int limit;
    public Range primaryRange;
    public Range secondaryRange;
    public ItemList extras;
    public List<Item> items;
    /**
     * Keyed by item title: when titles repeat, the map keeps only the last item, while items keeps
     * all of them in array order.
     */
    public HashMap<String, Item> itemsByTitle;

    /**
     * Pairs a name read from one JSON object with an Item parsed from that same object.
     */
    public class Header {
        public Item item;
        public String name;

        public Header(JSONObject entry) {
            // optString yields an empty string when the key is absent, so unnamed headers all
            // share that key in entriesByName.
            name = entry.optString(EncodedStringDecoder.decode(new byte[]{}, 82));
            item = new Item(entry);
        }
    }

    public class Item {
        public String title;
        public int priority;
        public int count;
        public int depth;
        public int level;
        public int flags;
        public int size;
        public int offset;
        public int end;
        public int start;
        public int minValue;
        public int maxValue;
        public int step;

        /**
         * Most fields default to -1 when the key is absent or not numeric, so a missing value can
         * be told apart from zero; priority, flags and count default to 0 instead.
         */
        public Item(JSONObject jsonObject) {
            title = jsonObject.optString(StringDecoder.decode(new byte[]{}, 213));
            priority = jsonObject.optInt(EncodedStringDecoder.decode(new byte[]{}, 171));
            level = jsonObject.optInt(EncodedStringDecoder.decode(new byte[]{}, 146), -1);
            minValue = jsonObject.optInt(EncodedStringDecoder.decode(new byte[]{}, 113), -1);
            maxValue = jsonObject.optInt(EncodedStringDecoder.decode(new byte[]{}, 126), -1);
            start = jsonObject.optInt(EncodedStringDecoder.decode(new byte[]{}, 97), -1);
            end = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 233), -1);
            step = jsonObject.optInt(EncodedStringDecoder.decode(new byte[]{}, 6), -1);
            offset = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 171), -1);
            size = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 6), -1);
            depth = jsonObject.optInt(EncodedStringDecoder.decode(new byte[]{}, 153), -1);
            flags = jsonObject.optInt(EncodedStringDecoder.decode(new byte[]{}, 27));
            count = jsonObject.optInt(EncodedStringDecoder.decode(new byte[]{}, 146));
        }

        /**
         * Supplies the key under which the outer constructor stores each item in itemsByTitle.
         */
        public static String titleOf(Item item) {
            return item.title;
        }
    }

    public class Range {
        public int kind;
        public int low;
        public int high;
        public int first;
        public int last;
        public int step;
        public int extra;

        /**
         * low, high, first and last default to -1 when missing, while kind, step and extra fall
         * back to 0.
         */
        public Range(JSONObject obj) {
            kind = obj.optInt(EncodedStringDecoder.decode(new byte[]{}, 164));
            low = obj.optInt(StringDecoder.decode(new byte[]{}, 170), -1);
            high = obj.optInt(StringDecoder.decode(new byte[]{}, 45), -1);
            first = obj.optInt(EncodedStringDecoder.decode(new byte[]{}, 8), -1);
            last = obj.optInt(EncodedStringDecoder.decode(new byte[]{}, 105), -1);
            step = obj.optInt(StringDecoder.decode(new byte[]{}, 249));
            extra = obj.optInt(StringDecoder.decode(new byte[]{}, 201));
        }
    }

    public class ItemList {
        public HashMap<String, Header> entriesByName;
        public List<Header> entries;

        /**
         * Fills both collections in array order; a repeated name overwrites the earlier map entry
         * but stays in the list. A non-object element makes getJSONObject throw, which ends the
         * loop and keeps only the entries added before it.
         */
        public ItemList(JSONArray json) {
            entries = new ArrayList<>();
            entriesByName = new HashMap<>();
            try {
                for (int i = 0; i < json.length(); ++i) {
                    JSONObject cur = json.getJSONObject(i);
                    Header entry = new Header(cur);
                    entries.add(entry);
                    entriesByName.put(entry.name, entry);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null when the source JSON had no such array or parsing stopped before reaching it.
     */
    public ItemList getExtras() {
        return extras;
    }

    public int getTotal() {
        return total;
    }

    public int getLimit() {
        return limit;
    }

    public Range getSecondaryRange() {
        return secondaryRange;
    }

    public Range getPrimaryRange() {
        return primaryRange;
    }

    public Payload(JSONObject json) {
        // Set before the null check so the log call below has a tag.
        tag = Payload.class.getSimpleName();

        // With null input the method returns early, leaving the ints at 0 and every reference
        // field, including items and itemsByTitle, null.
        if (json == null) {
            Logger.logWithStackTrace(tag, (EncodedStringDecoder.decode(new byte[]{}, 249)));
            return;
        }

        try {
            // optInt returns 0 for a missing or non-numeric key.
            total = json.optInt(EncodedStringDecoder.decode(new byte[]{-101, -9, -98, -3, -106, -55, -92, -59, -67}, 248));
            limit = json.optInt(EncodedStringDecoder.decode(new byte[]{}, 218));
            // read but not stored
            json.optInt(EncodedStringDecoder.decode(new byte[]{}, 82));
            json.optInt(EncodedStringDecoder.decode(new byte[]{}, 99));

            // When the sub-object is absent the range field stays null rather than holding default
            // values.
            if (json.optJSONObject(StringDecoder.decode(new byte[]{}, 198)) != null) {
                primaryRange = new Range(json.optJSONObject(StringDecoder.decode(new byte[]{}, 29)));
            }

            if (json.optJSONObject(EncodedStringDecoder.decode(new byte[]{}, 110)) != null) {
                secondaryRange = new Range(json.optJSONObject(EncodedStringDecoder.decode(new byte[]{}, 1)));
            }

            if (json.optJSONArray(EncodedStringDecoder.decode(new byte[]{}, 194)) != null) {
                extras = new ItemList(json.optJSONArray(StringDecoder.decode(new byte[]{}, 186)));
            }

            JSONArray engineList = json.optJSONArray(EncodedStringDecoder.decode(new byte[]{}, 79));
            // Both collections are created only here, so an exception thrown by the range or
            // extras steps leaves them null.
            items = new ArrayList<>();
            itemsByTitle = new HashMap<>();
            if (engineList != null && engineList.length() > 0) {
                for (int i = 0; i < engineList.length(); i++) {
                    // A non-object element throws and ends the loop; items parsed before it stay
                    // in both collections.
                    JSONObject entry = engineList.getJSONObject(i);
                    Item wip = new Item(entry);
                    // Example: three elements where the second and third share a title give items
                    // three entries and itemsByTitle two, with that title mapped to the third
                    // element.
                    itemsByTitle.put(Item.titleOf(wip), wip);
                    items.add(wip);
                }
            }
        } catch (Exception e) {
            // The error is printed and not rethrown, so the object keeps whatever fields were set
            // before the failure.
            e.printStackTrace();
        }
    }
}
