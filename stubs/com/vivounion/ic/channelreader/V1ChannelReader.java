package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

/** Stand-in for vivo's v1 channel reader: the channel is the APK's zip comment. */
public class V1ChannelReader {
    public static ChannalInfo readChannel(File apk, String pkg) {
        ChannalInfo info = new ChannalInfo();
        try (ZipFile zip = new ZipFile(apk)) {
            info.mChannel = zip.getComment();
        } catch (Exception e) {
            info.mException = e;
        }
        return info;
    }
}
