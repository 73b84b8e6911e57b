/*
 * A clickable text span that draws its text underlined in its own color and, on click, opens its
 * URL in the foreground activity reported by SdkManager. When no activity is in the foreground, it
 * posts a RetryLinkOpener to the main thread that tries once more after 500 ms.
 */
package app.splash;

import app.util.Logger;
import app.ads.core.util.MainThread;
import app.report2.SdkManager;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class LinkSpan extends ClickableSpan {
    public final String url;
    public final int color;

    public LinkSpan(SplashConfig layout, String url, int color) {
        super();
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        Activity activity = SdkManager.sharedInstance().getForegroundActivity();
        // Logs the URL and the activity that was found, which may be null, together with a stack
        // trace, before the null check below.
        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 5),
                EncodedStringDecoder.decodeString(new byte[]{}, 219) + this.url
                        + EncodedStringDecoder.decodeString(new byte[]{}, 65) + activity);
        if (activity != null) {
            SplashConfig.openUrl(activity, this.url);
        } else {
            // No foreground activity yet: retry shortly.
            MainThread.postDelayed2(new RetryLinkOpener(this), 500L);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(this.color);
        ds.setUnderlineText(true);
    }
}
