/*
 * Handles callback command 50203 by building a pay info object from the call's parameters and
 * handing it to the UnionSdkManager instance. buildPayInfo first compares one parameter with an
 * expected value and returns null when they differ. Otherwise it copies each remaining parameter
 * into the builder field of the same meaning, adds two extra params, and builds the result.
 */
package com.vivo.sdkplugin.callback;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayCallback extends Callback {
    public PayCallback() {
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean hostAlive) {
        // May be null when the check in buildPayInfo fails; it is dispatched unchanged, whatever
        // hostAlive is.
        VivoPayInfo info = buildPayInfo();
        UnionSdkManager.getInstance().dispatchPayInfo(info);
    }

    private VivoPayInfo buildPayInfo() {
        String key = getParam(EncodedStringDecoder.decode(new byte[]{}, 200));
        String msg = EncodedStringDecoder.decode(new byte[]{}, 101) + key;
        LOG.d(StringDecoder.decode(new byte[]{}, 62), msg);

        // A missing or different value returns null before the builder is created.
        if (!TextUtils.equals(key, StringDecoder.decode(new byte[]{}, 165))) {
            return null;
        }

        // Each step below reads one parameter and passes it to the builder as is, with no check
        // for missing values.
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        key = StringDecoder.decode(new byte[]{}, 221);
        String str = getParam(key);
        builder.setAppId(str);

        key = StringDecoder.decode(new byte[]{}, 85);
        str = getParam(key);
        builder.setCpOrderNo(str);

        key = EncodedStringDecoder.decode(new byte[]{}, 58);
        str = getParam(key);
        builder.setProductName(str);

        key = StringDecoder.decode(new byte[]{}, 30);
        str = getParam(key);
        builder.setProductDesc(str);

        key = StringDecoder.decode(new byte[]{}, 228);
        str = getParam(key);
        builder.setOrderAmount(str);

        key = StringDecoder.decode(new byte[]{}, 250);
        str = getParam(key);
        builder.setVivoSignature(str);

        key = StringDecoder.decode(new byte[]{}, 219);
        str = getParam(key);
        builder.setExtUid(str);

        key = EncodedStringDecoder.decode(new byte[]{}, 234);
        str = getParam(key);
        builder.setNotifyUrl(str);

        key = StringDecoder.decode(new byte[]{}, 109);
        str = getParam(key);
        builder.setExpireTime(str);

        // This extra param gets a fixed value rather than one read from the call.
        key = StringDecoder.decode(new byte[]{}, 237);
        str = EncodedStringDecoder.decode(new byte[]{}, 145);
        builder.appendExtParams(key, str);

        key = StringDecoder.decode(new byte[]{}, 201);
        str = getParam(key);
        // Read under one key but stored under a different extra param key.
        builder.appendExtParams(EncodedStringDecoder.decode(new byte[]{}, 117), str);

        key = StringDecoder.decode(new byte[]{}, 151);
        str = getParam(key);
        builder.setExtInfo(str);

        VivoPayInfo info = builder.build();
        return info;
    }

}
