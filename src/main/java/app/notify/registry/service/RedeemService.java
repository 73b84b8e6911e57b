package app.notify.registry.service;

import app.callbacks.RedeemTag;

import android.content.Context;

/** Redeems a gift code (CD key): RedeemHelper hands it the code and hears the result. */
public interface RedeemService {
    void start(Context context, String code);

    void register(int requestCode, RedeemTag tag);

    void notifyResult(boolean success, String data);
}
