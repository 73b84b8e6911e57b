/*
 * Holds an integer type and a string key for one broadcast, built either directly or from an
 * Intent's extras.
 */
package com.vivo.mobilead.util.broadcast;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Intent;

/**
 * 广播事件
 */
public class BroadcastEvent {
    public int type;
    public String data;

    public BroadcastEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    /**
     * A null intent leaves type 0 and data null, and missing extras give the same defaults through
     * getIntExtra and getStringExtra.
     */
    public BroadcastEvent(Intent intent){
        if (intent != null) {
            type = intent.getIntExtra(EncodedStringDecoder.decodeString(new byte[]{}, 87), 0);
            data = intent.getStringExtra(StringDecoder.decodeString(new byte[]{}, 8));
        }
    }
}
