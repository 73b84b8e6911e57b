package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/** Stand-in for the union SDK client factory interface. */
public interface IClientPolicy {
    ISdkClient createDegradeClient(Context context);

    ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int versionCode);
}
