package com.vivo.unionsdk.open;

/** Stand-in for the union SDK game init callback (handed through only). */
public interface InitCallback {
}
