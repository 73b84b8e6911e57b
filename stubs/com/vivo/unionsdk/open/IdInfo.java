package com.vivo.unionsdk.open;

/** Stand-in for the union SDK device ids. */
public interface IdInfo {
    String getVaid();
}
