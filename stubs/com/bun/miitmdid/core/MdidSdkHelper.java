package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/** Stand-in for MSA's (miitmdid) SDK helper: no MSA service runs here, so the listener hears at once that ids are unsupported, with empty ids. */
public class MdidSdkHelper {
    public static void InitSdk(Context context, boolean log, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
            public String getOAID() { return ""; }
            public String getVAID() { return ""; }
        });
    }
}
