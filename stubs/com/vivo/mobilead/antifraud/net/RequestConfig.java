package com.vivo.mobilead.antifraud.net;

/** Stand-in for the anti-fraud SDK's request config: the id server's address is not in the app, so the url stays empty. */
public class RequestConfig {
    public String url = "", key, appId, channel;

    public static RequestConfig create(String key, String appId, String channel) {
        RequestConfig config = new RequestConfig();
        config.key = key;
        config.appId = appId;
        config.channel = channel;
        return config;
    }
}
