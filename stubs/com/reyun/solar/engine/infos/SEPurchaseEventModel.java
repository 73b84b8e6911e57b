package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/** Stand-in for Reyun SolarEngine's purchase event (not served by a registry): keeps its values. */
public class SEPurchaseEventModel {
    public final String orderId, currency, payType, productId, productName, failReason;
    public final double amount;
    public final int productNum, payStatus;
    public final JSONObject properties;

    public SEPurchaseEventModel(String orderId, double amount, String currency, String payType, String productId,
                                String productName, int productNum, int payStatus, String failReason, JSONObject properties) {
        this.orderId = orderId;
        this.amount = amount;
        this.currency = currency;
        this.payType = payType;
        this.productId = productId;
        this.productName = productName;
        this.productNum = productNum;
        this.payStatus = payStatus;
        this.failReason = failReason;
        this.properties = properties;
    }
}
