package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Stand-in for vivo's PayRequest: asks the platform for the order details of a plugin payment. */
public class PayRequest extends BaseCommand {
    public void setPayParams(Map<String, String> map) {
        params.putAll(map);
    }
}
