package com.vivo.mobilead.antifraud.deviceid.source;

import android.content.Context;

/** Stand-in for one of the anti-fraud SDK's vendor OAID readers (its vendor is a hidden name); with no such vendor service here the base lookup answers empty. */
public class OemIdentifierProvider2 extends IdProvider {
    public OemIdentifierProvider2(Context context) {
    }
}
