package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

/** Stand-in for the vivo ad SDK's response: the body stream (read under two names) and the headers. */
public class NetResponse {
    public final InputStream stream, inputStream;
    public final Map<String, String> headers;

    public NetResponse(InputStream stream, Map<String, String> headers) {
        this.stream = stream;
        this.inputStream = stream;
        this.headers = headers;
    }
}
