package com.vivo.mobilead.network;

/** Stand-in for the vivo ad SDK's request base: execute() is the one try, requestWithRetry() repeats it until one succeeds. */
public class BaseRequest {
    public Object execute() throws RequestException {
        return null;
    }

    public Object requestWithRetry(int retryTime) throws RequestException {
        RequestException last = new RequestException(0, "no try");
        for (int i = 0; i < retryTime; i++) {
            try {
                return execute();
            } catch (RequestException e) {
                last = e;
            }
        }
        throw last;
    }
}
