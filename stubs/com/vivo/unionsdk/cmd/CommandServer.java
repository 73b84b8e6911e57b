package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for vivo's CommandServer: the app types of the other packages served through this one (-1: unknown). */
public class CommandServer {
    private static CommandServer instance;
    private final Map<String, Integer> appTypes = new HashMap<>();

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    public int getAppType(String pkg) {
        Integer t = appTypes.get(pkg);
        return t == null ? -1 : t;
    }
}
