package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/** Stand-in for vivo's channel reader helper: mode 1 (zip comment) for a readable APK, else 0. */
public class ChannelReaderUtil {
    public static int getMode(File apk, String pkg) {
        return apk.canRead() ? 1 : 0;
    }

    public static ChannalInfo readChannel(File apk, String pkg) {
        return V1ChannelReader.readChannel(apk, pkg);
    }
}
