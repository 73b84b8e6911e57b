/*
 * Stores an ad response's value in the store held by AppContextHolder, under a key built from a
 * tag and the response id, and returns that key. The click handler reports through the same path
 * with a decoded tag. Two static atomic counters are shared as public fields.
 */
package app.ads.core.util;

import android.view.View;

import app.ads.model.AdResponse;
import app.ads.instance.AppContextHolder;
import app.ads.core.runtime.key.KeyBuilder;
import app.util.crypto.StringDecoder;

import java.util.concurrent.atomic.AtomicLong;

public class ClickReporter {

    public static final AtomicLong eventCounter = new AtomicLong(0L);

    public static final AtomicLong timeoutMillis = new AtomicLong(60000L); // 60 secs

    public static String reportEvent(String tag, AdResponse adResponse) {
        String key = KeyBuilder.build(tag, adResponse.getId());
        AppContextHolder.getInstance().getStore().put(key, adResponse.getValue());
        return key;
    }

    public static void onViewClicked(View view, AdResponse adResponse, String label, View targetView) {
        reportEvent(StringDecoder.decode(new byte[]{}, 200), adResponse);
    }
}
