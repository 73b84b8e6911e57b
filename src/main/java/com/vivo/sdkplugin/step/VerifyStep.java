/*
 * Sends appId, token, cpId and orderNo from the PayContext, with the activity's package name, to
 * UnionSdkManager.bindVibrateListener. The chain continues only from the callback, never from
 * execute itself. A result of 0 proceeds and -500 opens a client page with fail reason 1002. Any
 * other code goes to the context's own authenticator.
 */
package com.vivo.sdkplugin.step;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.PayContext;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.request.RequestParams;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 验证插件使用合法性
 */
public class VerifyStep implements Step {

    @Override
    public void execute(StepContext context) {
        LOG.d(StringDecoder.decode(new byte[]{}, 89),
                EncodedStringDecoder.decode(new byte[]{}, 136));

        // Declared final so the anonymous callback can capture it.
        final PayContext payContext = (PayContext) context;
        // getActivity() is dereferenced without a null check, so a null activity throws
        // NullPointerException here. ParamCheckStep rejects that case.
        String currentAppName = payContext.getActivity().getPackageName();

        //使用RequestParams传递验证需要的参数
        RequestParams params = new RequestParams();
        HashMap<String,String> map = new HashMap<String,String>();

        String appId = payContext.getAppId();
        map.put(EncodedStringDecoder.decode(new byte[]{}, 210),appId);

        String token = payContext.getToken();
        map.put(StringDecoder.decode(new byte[]{}, 242),token);

        String cpId = payContext.getCpId();
        map.put(EncodedStringDecoder.decode(new byte[]{}, 148),cpId);

        String orderNo = payContext.getOrderNo();
        map.put(EncodedStringDecoder.decode(new byte[]{}, 92),orderNo);
        // Values are copied from the context unchecked. Unset fields become null entries, which
        // HashMap accepts.
        params.setParams(map);
        //调用UnionSdkManager接口验证插件的合法性
        UnionSdkManager.getInstance().bindVibrateListener(params, new ResultCallback() {
            @Override
            public void onResult(int ret) {
                if (ret == 0) {
                    payContext.proceed();//合法应用
                } else if (ret == -500) {
                    Activity activity = payContext.getActivity();

                    // This local map shadows the outer RequestParams params inside the callback.
                    HashMap<String, String> params = new HashMap<String, String>();
                    String failReason = String.valueOf(1002);
                    params.put(StringDecoder.decode(new byte[]{}, 210),
                            failReason);
                    params.put(StringDecoder.decode(new byte[]{}, 240),
                            StringDecoder.decode(new byte[]{}, 233));
                    String actionUrl = StringDecoder.decode(new byte[]{}, 87);

                    actionUrl = UrlHelpers.appendParams(actionUrl, params);

                    JumpUtils.jumpToClientActivity(activity, actionUrl,
                            activity.getPackageName(), params);
                }else{
                    // The raw ret is passed on, so the authenticator sees the exact code. For
                    // example, -1 arrives as -1.
                    payContext.getAuthenticator().verifyFailed(ret);
                }
            }
        }, currentAppName);

    }
}
