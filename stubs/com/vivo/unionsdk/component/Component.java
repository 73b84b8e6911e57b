package com.vivo.unionsdk.component;

import android.content.Context;

/** Stand-in for vivo's Component: an optional SDK part named in the config, started at init. */
public interface Component {
    void init(Context context);
}
