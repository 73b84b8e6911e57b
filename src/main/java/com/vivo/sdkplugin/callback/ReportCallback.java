/*
 * Handles callback command 50202 by reading two parameters, logging them, and sending one integer
 * to UnionSdkManager as a vibrate event. It does nothing when the host is not alive.
 */
package com.vivo.sdkplugin.callback;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

public class ReportCallback extends Callback {

    public ReportCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean hostAlive) {
        if (!hostAlive)
            return;
        // 103 is reported when an error escapes, 104 when reading or parsing the parameters fails
        int vibrateDuration = 103;
        try {
            String type = getParam(StringDecoder.decode(new byte[]{}, 30));
            String duration = getParam(StringDecoder.decode(new byte[]{}, 170));
            String tag = StringDecoder.decode(new byte[]{}, 47);
            String msg = StringDecoder.decode(new byte[]{}, 112) + type + StringDecoder.decode(new byte[]{}, 184) + duration;
            LOG.d(tag, msg);

            // Integer.valueOf throws for null or non-numeric text such as "abc", which moves
            // control to the catch and sets 104; "250" is sent as 250.
            vibrateDuration = Integer.valueOf(duration);
        } catch (Exception exception) {
            vibrateDuration = 104;
            LOG.e(StringDecoder.decode(new byte[]{}, 190),
                    EncodedStringDecoder.decode(new byte[]{}, 146) + exception);
        } finally {
            // Placed in finally so that the event is sent on success and failure alike, with
            // whichever value was set last.
            UnionSdkManager.getInstance()
                    .dispatchVibrateEvent(vibrateDuration);
        }
    }

}
