package com.vivo.mobilead.antifraud.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Stand-in for the anti-fraud SDK's HTTP client: POSTs the body to the config's url and retries until the callback gives up. */
public class RequestClient {
    private RequestConfig config;

    public RequestClient newRequest(RequestConfig config) {
        this.config = config;
        return this;
    }

    public void send(byte[] body, boolean debug, Map<String, String> headers, Callback<?> callback) {
        Request request = callback.request;
        request.url = config.url;
        request.body = body;
        int code;
        do {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setDoOutput(true);
                connection.getOutputStream().write(request.body);
                code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    for (int b; (b = in.read()) != -1; ) out.write(b);
                    callback.onResponse(out.toString("UTF-8"));
                    return;
                }
            } catch (Exception e) {
                code = 0;
            }
        } while (!callback.onFailure("", code));
    }

    public static class Request {
        public String url;
        public byte[] body;
        public boolean cancelled;
        public int retryCount, maxRetries;
    }

    public abstract static class Callback<T> {
        public Request request = new Request();

        public Callback(boolean async, int maxRetries) {
            request.maxRetries = maxRetries;
        }

        public abstract void onResponse(String response);

        /** Counts the try; true once the tries are used up. */
        public boolean onFailure(String publicKey, int code) {
            return ++request.retryCount >= request.maxRetries;
        }
    }
}
