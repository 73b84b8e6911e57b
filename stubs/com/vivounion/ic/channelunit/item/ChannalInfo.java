package com.vivounion.ic.channelunit.item;

/** Stand-in for vivo's channel library result: the channel read from the APK, or the error. */
public class ChannalInfo {
    public String mChannel;
    public Exception mException;

    public boolean isRight() {
        return mException == null && mChannel != null;
    }

    public String getChannel() {
        return mChannel;
    }
}
