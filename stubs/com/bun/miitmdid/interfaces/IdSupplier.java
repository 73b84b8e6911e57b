package com.bun.miitmdid.interfaces;

/** Stand-in for MSA's (miitmdid) id supplier: the ids the MSA service reads. */
public interface IdSupplier {
    String getOAID();

    String getVAID();
}
