package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

/** Stand-in for vivo's network channel reader: its server is not known here, so it answers no channel (""). */
public class NetChannelReader {
    public static void getChannelInfo(Context context, String pkg, ChannelInfoCallback callback) {
        callback.onReadResult("");
    }
}
