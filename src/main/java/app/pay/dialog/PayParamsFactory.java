package app.pay.dialog;

import app.cache.model.CacheEntry;

/** Orders made from OrderStore's entries: the entry's key is the order's return url. */
public class PayParamsFactory {
    public static PayParams fromCacheEntry(CacheEntry entry) {
        PayParams params = new PayParams();
        params.setReturnUrl(entry.getKey());
        return params;
    }
}
