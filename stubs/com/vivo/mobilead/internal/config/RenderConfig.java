package com.vivo.mobilead.internal.config;

/** Stand-in for the vivo ad SDK's RenderConfig: how the SDK renders its ads (1 by templates). */
public class RenderConfig {
    public static int renderType = 1;
}
