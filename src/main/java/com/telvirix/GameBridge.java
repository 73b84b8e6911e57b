package com.telvirix;

import org.json.JSONObject;

import java.util.Map;

/** What the pay module tells the game, through NativeBridge's listener: a channel's fee info, a reported order. */
public class GameBridge {
    public static void onChannelFeeInfo(int payType, String feeInfo) {
        NativeBridge.dispatchResponse(payType, "feeInfo", feeInfo);
    }

    public static void onOrderReport(Map<String, String> order) {
        NativeBridge.dispatchResponse(0, "order", new JSONObject(order).toString());
    }
}
