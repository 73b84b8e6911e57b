/*
 * Pairs a reflected method with its arguments so it can be replayed later against whatever target
 * is supplied, logging the outcome.
 */
package com.vivo.unionsdk.invoke;

import app.util.crypto.StringDecoder;

import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class MethodCall {

    private Method method;
    private Object[] args;

    public MethodCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object target) {
        try {
            // Any Throwable, including an exception thrown by the method itself, lands in the
            // catch; it is reported to the crash handler for every method except the one whose
            // name matches the excluded name.
            method.invoke(target, args);

            LOG.d(StringDecoder.decodeString(new byte[]{}, 82), StringDecoder.decodeString(new byte[]{}, 211) + method.getName());
        } catch (Throwable e) {
            String error = StringDecoder.decodeString(new byte[]{}, 210) + method.getName();
            LOG.d(StringDecoder.decodeString(new byte[]{}, 68), error);
            // 指定方法的异常不上报
            if (!StringDecoder.decodeString(new byte[]{}, 20).equals(method.getName())){
                SdkManager.getInstance().getProxyClient().onCrash(e);
            }
        }
    }

}
