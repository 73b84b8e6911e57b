package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Stand-in for vivo's RequestParams: the plugin verification request to the platform. */
public class RequestParams extends BaseCommand {
    public void setParams(Map<String, String> map) {
        params.putAll(map);
    }
}
