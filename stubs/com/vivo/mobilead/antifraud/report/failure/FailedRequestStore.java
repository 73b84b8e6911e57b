package com.vivo.mobilead.antifraud.report.failure;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the anti-fraud SDK's store of failed uploads: keeps each body with its url. */
public class FailedRequestStore {
    private static final FailedRequestStore instance = new FailedRequestStore();
    public final List<String[]> saved = new ArrayList<>();

    public static FailedRequestStore getInstance() {
        return instance;
    }

    public void save(String body, String url) {
        saved.add(new String[]{body, url});
    }
}
