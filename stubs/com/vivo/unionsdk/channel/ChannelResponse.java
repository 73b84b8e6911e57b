package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.DataResponse;

/** Stand-in for vivo's ChannelResponse: the server's verdict on the package's channel (code 0: answered). */
public class ChannelResponse extends DataResponse {
    private boolean allowed;

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }
}
