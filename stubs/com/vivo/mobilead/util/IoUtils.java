package com.vivo.mobilead.util;

import java.io.Closeable;

/** Stand-in for the vivo ad SDK's IoUtils: closes each given stream, ignoring failures. */
public class IoUtils {
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
