package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.step.FallbackStep;
import com.vivo.sdkplugin.step.ParamCheckStep;
import com.vivo.sdkplugin.step.Step;
import com.vivo.sdkplugin.step.StepContext;
import com.vivo.sdkplugin.step.VerifyStep;
import com.vivo.unionsdk.account.PluginAuthenticator;
import com.vivo.unionsdk.open.AuthenticCallback;

/** Stand-in for vivo's PayContext: runs the plugin authentication steps in turn; past the last, verifyOk. */
public class PayContext implements StepContext {
    private final Step[] steps = {new ParamCheckStep(), new FallbackStep(), new VerifyStep()};
    private final Activity activity;
    private final String appId, token, cpId, orderNo;
    private int next;

    private PayContext(Activity activity, String appId, String token, String cpId, String orderNo) {
        this.activity = activity;
        this.appId = appId;
        this.token = token;
        this.cpId = cpId;
        this.orderNo = orderNo;
    }

    public static PayContext create(AuthenticCallback callback, Activity activity, String appId, String token,
                                    String cpId, String orderNo) {
        return new PayContext(activity, appId, token, cpId, orderNo);
    }

    public void execute() {
        proceed();
    }

    @Override
    public void proceed() {
        if (next < steps.length) {
            steps[next++].execute(this);
        } else {
            getAuthenticator().verifyOk();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public PluginAuthenticator getAuthenticator() {
        return PluginAuthenticator.getInstance();
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public String getCpId() {
        return cpId;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
