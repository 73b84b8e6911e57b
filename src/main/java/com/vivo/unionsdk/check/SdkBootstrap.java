/*
 * Two static entry points check the SDK's setup: one schedules a background component check, the
 * other confirms that two shared interface types still have the expected canonical names.
 * startDynamicLoad only hands a ComponentChecker to a worker thread, while verifySdkInterfaces
 * throws at once on any mismatch.
 */
package com.vivo.unionsdk.check;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Verify the sdk module interaction relationship
 */
public class SdkBootstrap {

    /**
     * Runs the component check on a worker thread when self-check is enabled outside the dynamic environment.
     */
    public static void startDynamicLoad(Context context) {
        // Nothing runs and nothing is logged unless self-check is on and the dynamic-environment
        // flag is off.
        if(UnionSdkManager.getInstance().isSelfCheck() && !Helpers.isDynamicEnv()) {
            // Because of the condition above, the flag appended here always reads false.
            String envCheck = EncodedStringDecoder.decodeString(new byte[]{}, 74) + Helpers.isDynamicEnv();
            LOG.i(StringDecoder.decode(new byte[]{}, 138), envCheck);
            // The check runs off the caller's thread, so this method returns before the check
            // finishes.
            ThreadUtils.runOnWorkerThread(new ComponentChecker(context));
        }
    }

    /**
     * 验证sdk模块对外暴露接口与基础模块同步
     */
    public static void verifySdkInterfaces() {
        // Moving or renaming either interface changes its canonical name, which makes the
        // comparison fail and the method throw a RuntimeException.
        boolean sdkOK = TextUtils.equals(EncodedStringDecoder.decodeString(new byte[]{}, 16), ISdkClient.class.getCanonicalName());
        boolean policyOK = TextUtils.equals(EncodedStringDecoder.decodeString(new byte[]{}, 40), IClientPolicy.class.getCanonicalName());
        if(!sdkOK || !policyOK) {
            throw new RuntimeException(EncodedStringDecoder.decodeString(new byte[]{}, 38));
        }
    }

}
