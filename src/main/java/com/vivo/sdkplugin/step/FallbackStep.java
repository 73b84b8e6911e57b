/*
 * Decides whether the installed client supports a feature before letting the step chain continue.
 * execute asks the PluginAuthenticator singleton about one ability. If the ability is reported, it
 * calls context.proceed(). If not, the chain stops there and openClientPage sends the user to a
 * client activity instead, with fail reason 1002 in the parameters.
 */
package com.vivo.sdkplugin.step;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.PayContext;
import com.vivo.unionsdk.account.PluginAuthenticator;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * Backward compatibility step. This step checks whether a feature is
 * supported by the installed client. If not supported, the client page
 * is opened instead.
 */
public class FallbackStep implements Step {

    /**
     * Expects context to be a PayContext, since the cast throws ClassCastException otherwise. Also
     * expects a non-null activity, because getPackageName() is called on it.
     */
    private void openClientPage(StepContext context) {
        PayContext payContext = (PayContext) context;
        Activity activity = payContext.getActivity();

        HashMap<String, String> params = new HashMap<String, String>();
        // The fail reason is sent as the string "1002", not as a number.
        String failReason = String.valueOf(1002);
        params.put(StringDecoder.decode(new byte[]{}, 101),
                failReason);
        params.put(EncodedStringDecoder.decode(new byte[]{}, 78),
                StringDecoder.decode(new byte[]{}, 33));

        String actionUrl = EncodedStringDecoder.decode(new byte[]{}, 213);

        // The same params map is both appended to the URL and passed separately to
        // jumpToClientActivity.
        actionUrl = UrlHelpers.appendParams(actionUrl, params);

        JumpUtils.jumpToClientActivity(activity, actionUrl,
                activity.getPackageName(), params);
    }

    @Override
    public void execute(StepContext context) {
        LOG.d(EncodedStringDecoder.decode(new byte[]{}, 209),
                EncodedStringDecoder.decode(new byte[]{}, 89));

        if (PluginAuthenticator.getInstance().checkApkAbility2(
                StringDecoder.decode(new byte[]{}, 208))) {
            LOG.d(StringDecoder.decode(new byte[]{}, 20),
                    EncodedStringDecoder.decode(new byte[]{}, 247));
            context.proceed();
        } else {
            LOG.d(StringDecoder.decode(new byte[]{}, 217),
                    StringDecoder.decode(new byte[]{}, 179));
            // proceed() is never called on this path, so no later step runs.
            openClientPage(context);
        }
    }

}
