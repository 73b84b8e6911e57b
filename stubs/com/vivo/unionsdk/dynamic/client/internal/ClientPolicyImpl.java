package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.account.state.StateNotifier;
import com.vivo.unionsdk.client.GameSdkClient;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

/** Stand-in for vivo's built-in client policy: the first commit's GameSdkClient, and the degrade client. */
public class ClientPolicyImpl implements IClientPolicy {
    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new DegradeClient();
    }

    @Override
    public ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int versionCode) {
        StateNotifier.getInstance().init(context, activities);
        return new GameSdkClient();
    }
}
