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
        AppContextHolder.getInstance().getStore().put(KeyBuilder.build(tag, adResponse.getId()), adResponse.getValue());
        // 总会抛出 NullPointerException
        throw null;
    }

    public static void onViewClicked(View view, AdResponse adResponse, String label, View targetView) {
        reportEvent(StringDecoder.decode(new byte[]{}, 200), adResponse);
        // 总会抛出 NullPointerException
        throw null;
    }
}
