package com.bun.miitmdid.interfaces;

/** Stand-in for MSA's (miitmdid) listener: told whether ids are supported, with their supplier. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
