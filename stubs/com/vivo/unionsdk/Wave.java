package com.vivo.unionsdk;

import com.vivo.unionsdk.utils.FileUtils;

import java.security.MessageDigest;

/** Stand-in for vivo's Wave security library (native): a SHA-256 digest of the text in place of its signature. */
public class Wave {
    public static void init() {
    }

    public static String waveStringNet(String text) throws Exception {
        return FileUtils.hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8")));
    }
}
