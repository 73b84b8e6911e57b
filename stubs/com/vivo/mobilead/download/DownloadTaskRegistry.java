package com.vivo.mobilead.download;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the vivo ad SDK's registry of running ad downloads, by ad id; a task drops itself when it ends. */
public class DownloadTaskRegistry {
    private static final DownloadTaskRegistry instance = new DownloadTaskRegistry();
    public final Map<String, Object> tasks = new HashMap<>();

    public static DownloadTaskRegistry getInstance() {
        return instance;
    }

    public Object remove(String adId) {
        return tasks.remove(adId);
    }
}
