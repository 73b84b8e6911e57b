package com.vivo.mobilead.network;

import com.vivo.mobilead.cache3.DiskCache;

import java.util.Map;

/** Stand-in for the vivo ad SDK's image request: the GET of an image whose body goes to the SDK's image cache (success when stored). */
public class Request2 extends NetRequest<Request2.Response2> {
    public static class Response2 {
        public boolean success;
    }

    public Request2(String url, Callback2 callback) {
        super(1, url, callback);
    }

    @Override
    public Response2 parse(NetResponse response) {
        Response2 result = new Response2();
        result.success = response != null && response.stream != null && DiskCache.getInstance().saveToPrimary(getUrl(), response.stream);
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
