package com.vivo.mobilead.util;

import java.util.UUID;

/** Stand-in for the vivo ad SDK's IdGenerator: a random id. */
public class IdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
