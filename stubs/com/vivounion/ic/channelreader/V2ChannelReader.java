package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/** Stand-in for vivo's v2 (signing block) channel reader: reads the channel the v1 way. */
public class V2ChannelReader {
    public static ChannalInfo readChannl(File apk, String pkg) {
        return V1ChannelReader.readChannel(apk, pkg);
    }
}
