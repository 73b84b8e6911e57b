/*
 * Checks that a PayContext carries every value the payment flow needs, stopping at the first one
 * that is missing. If every check passes, it calls proceed(). Otherwise it logs the message and
 * reports failure code 100 to the PluginAuthenticator singleton.
 */
package com.vivo.sdkplugin.step;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.sdkplugin.PayContext;
import com.vivo.unionsdk.account.PluginAuthenticator;
import com.vivo.unionsdk.utils.LOG;

/**
 * 参数检测
 */
public class ParamCheckStep implements Step {

    @Override
    public void execute(StepContext context) {
        LOG.d(StringDecoder.decode(new byte[]{}, 184),
                StringDecoder.decode(new byte[]{}, 44));

        PayContext payContext = (PayContext) context;

        // result holds the error message.
        // An empty result means no error
        String result;
        // The checks run in a fixed order and only the first failure is reported. For example, if
        // appId is set but the activity is null and the token is empty, only the activity message
        // is logged.
        if (TextUtils.isEmpty(payContext.getAppId())) {
            result = EncodedStringDecoder.decode(new byte[]{}, 28);
        } else if (payContext.getActivity() == null) {
            result = StringDecoder.decode(new byte[]{}, 155);
        } else if (payContext.getAuthenticator() == null) {
            result = EncodedStringDecoder.decode(new byte[]{}, 32);
        } else if (TextUtils.isEmpty(payContext.getToken())) {
            result = EncodedStringDecoder.decode(new byte[]{}, 59);
        } else if (TextUtils.isEmpty(payContext.getCpId())) {
            result = EncodedStringDecoder.decode(new byte[]{}, 210);
        } else if (TextUtils.isEmpty(payContext.getOrderNo())) {
            result = EncodedStringDecoder.decode(new byte[]{}, 21);
        } else {
            // The empty string marks success, so the isEmpty test below takes the proceed branch.
            result = "";
        }
        if (TextUtils.isEmpty(result)) {
            LOG.i(EncodedStringDecoder.decode(new byte[]{}, 177),
                    EncodedStringDecoder.decode(new byte[]{}, 240));
            context.proceed();
        } else {
            LOG.i(EncodedStringDecoder.decode(new byte[]{}, 160),
                    StringDecoder.decode(new byte[]{}, 119) + result);

            // The code is 100 whatever check failed, and it goes to the singleton rather than
            // payContext.getAuthenticator(). The chain stops because proceed() is not called.
            PluginAuthenticator.getInstance().verifyFailed(
                    100);
        }

    }

}
