/*
 * Lazily creates one helper that forwards redemption codes to the redeem service held by
 * ServiceLocator and relays results back to that service. redeem starts the service with the
 * context and code, then registers a tag under requestCode, which starts at 100. With no service
 * set, it only writes a log line.
 */
package app.cdkey.ui;

import app.callbacks.RedeemTag;
import app.notify.registry.ServiceLocator;
import app.notify.registry.service.RedeemService;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;

public class RedeemHelper {
    public static RedeemHelper instance;
    public int requestCode = 100;
    public String code;

    public RedeemHelper() {
        EncodedStringDecoder.decodeString(new byte[]{}, 78);
    }

    public static RedeemHelper getInstance() {
        if (instance == null) {
            instance = new RedeemHelper();
        }
        return instance;
    }

    public interface Callback2 {
    }

    public void redeem(Context context, String code) {
        RedeemService redeemService = ServiceLocator.redeemService;

        // NOTE: 验证redeem服务是否已配置
        if (redeemService != null) {

            // NOTE: 启动redeem服务
            redeemService.start(context, code);
            ServiceLocator.redeemService.register(requestCode, new RedeemTag() {

            });
        } else {
            Logger.log(EncodedStringDecoder.decodeString(new byte[]{}, 40),
                    StringDecoder.decodeString(new byte[]{}, 28));
        }
    }

    public String getCode() {
        return code;
    }


    /**
     * When no service is set, the result is dropped without any log, unlike in redeem.
     */
    public void onResult(boolean success, String data) {
        RedeemService redeemService = ServiceLocator.redeemService;

        // NOTE: 验证redeem服务是否已配置
        if (redeemService != null) {
            redeemService.notifyResult(success, data);
        }
    }

    public void setCallback(Callback2 callback) {
    }
}
