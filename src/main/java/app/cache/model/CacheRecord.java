package app.cache.model;

/** A stored order: its key, value (the transaction number), and the status and flag it is marked with. */
public class CacheRecord {
    public String key, value, status, flag;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static class Builder {
        final CacheRecord record = new CacheRecord();

        public Builder setKey(String key) {
            record.key = key;
            return this;
        }

        public Builder setValue(String value) {
            record.value = value;
            return this;
        }

        public CacheRecord build() {
            return record;
        }
    }
}
