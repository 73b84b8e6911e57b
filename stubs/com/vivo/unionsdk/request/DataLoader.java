package com.vivo.unionsdk.request;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;

/** Stand-in for vivo's DataLoader: runs the first commit's DataLoadTask on a worker thread. */
public class DataLoader {
    public static void load(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        load(url, 0, params, callback, parser);
    }

    public static void load(String url, int mode, HashMap<String, String> params, DataLoadCallback callback,
                            DataParser parser) {
        ThreadUtils.runOnWorkerThread(new DataLoadTask(params, mode, url, callback, parser));
    }
}
