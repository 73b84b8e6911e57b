/*
 * A plain data holder for an item's title, path, label, timestamp and extra text, with a nested
 * builder that fills it. The builder collects values through chained with-methods. build then
 * copies them into a new ItemInfo, substituting a decoded default for an empty title, label or
 * path. toString joins decoded field labels with the values.
 */
package app.ui.model;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

public class ItemInfo {
    public String title;
    public String path;
    public String label;
    public long timestamp;
    public String extra;

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Each string value is followed by a quote character and the timestamp is appended as a
        // raw number; a null field prints as "null".
        return StringDecoder.decode(new byte[]{}, 204) + title + '\'' +
                StringDecoder.decode(new byte[]{}, 157) + label + '\'' +
                EncodedStringDecoder.decodeString(new byte[]{}, 149) + path + '\'' +
                EncodedStringDecoder.decodeString(new byte[]{}, 165) + extra + '\'' +
                StringDecoder.decode(new byte[]{}, 113) + timestamp +
                '}';
    }

    public static class ItemInfoBuilder {

        public String title;
        public String path;
        public String label;
        public long timestamp;
        public String extra;

        public ItemInfoBuilder withTitle(String title) {
            this.title = title;
            return this;
        }
        /**
         * Uses its own decoded constant, separate from the one used by CommonUtils.defaultIfEmpty.
         */
        public final String defaultIfEmpty(String in) {
            if (TextUtils.isEmpty(in)) {
                return EncodedStringDecoder.decodeString(new byte[]{}, 187);
            }
            return in;
        }

        /**
         * Each call makes a fresh ItemInfo, so one builder can produce several. Example:
         * withTitle("") with no label set gives the fallback for both, while extra stays null and
         * timestamp stays 0 when never set.
         */
        public ItemInfo build() {
            ItemInfo ii = new ItemInfo();
            ii.setTitle(defaultIfEmpty(title));
            ii.setLabel(defaultIfEmpty(label));
            ii.setPath(defaultIfEmpty(path));
            ii.setTimestamp(timestamp);
            ii.setExtra(extra);
            return ii;
        }

        public ItemInfoBuilder withPath(String path) {
            this.path = path;
            return this;
        }

        public ItemInfoBuilder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public ItemInfoBuilder withLabel(String label) {
            this.label = label;
            return this;
        }

        public ItemInfoBuilder withExtra(String extra) {
            this.extra = extra;
            return this;
        }
    }


}
