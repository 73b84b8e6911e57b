package com.vivo.unionsdk;

/** Stand-in for vivo's ActivityFilter: the game's own activities count, the SDK's pages do not. */
public class ActivityFilter {
    public static boolean accept(String className) {
        return className != null && !isLoginActivity(className);
    }

    public static boolean isLoginActivity(String className) {
        return className != null && className.startsWith("com.vivo.");
    }
}
