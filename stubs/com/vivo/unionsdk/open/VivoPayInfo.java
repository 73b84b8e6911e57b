package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the union SDK pay info (amount in fen) and its Builder. */
public class VivoPayInfo {
    private final Map<String, String> fields = new HashMap<>();
    private final Map<String, String> ext = new HashMap<>();
    private boolean withHoldPay;

    public String getAppId() {
        return fields.get("appId");
    }

    public String getCpOrderNo() {
        return fields.get("cpOrderNumber");
    }

    public String getOrderAmount() {
        return fields.get("orderAmount");
    }

    public String getProductDesc() {
        return fields.get("productDesc");
    }

    public String getExtUid() {
        return fields.get("extUid");
    }

    public void setExtUid(String v) {
        fields.put("extUid", v);
    }

    public String getTransNo() {
        return fields.get("transNo");
    }

    public String getAccessOpenid() {
        return fields.get("accessOpenid");
    }

    public String getCpAgreementNo() {
        return fields.get("cpAgreementNo");
    }

    public void setUid(String v) {
        fields.put("uid", v);
    }

    public void setToken(String v) {
        fields.put("token", v);
    }

    public void setPushBySdk(boolean v) {
        fields.put("pushBySdk", String.valueOf(v));
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean v) {
        withHoldPay = v;
    }

    public boolean hasSecondNum() {
        return ext.containsKey("secondNum");
    }

    public String getCallbackKey() {
        return TextUtils.isEmpty(getCpOrderNo()) ? getTransNo() : getCpOrderNo();
    }

    public void unitConvert() {
        fields.put("orderAmount", new BigDecimal(getOrderAmount()).movePointLeft(2).toPlainString());
    }

    public Map<String, String> getExtraMap() {
        return ext;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>(fields);
        map.putAll(ext);
        return map;
    }

    @Override
    public String toString() {
        return toMapParams().toString();
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        private Builder put(String k, String v) {
            info.fields.put(k, v);
            return this;
        }

        public Builder setAppId(String v) {
            return put("appId", v);
        }

        public Builder setCpOrderNo(String v) {
            return put("cpOrderNumber", v);
        }

        public Builder setProductName(String v) {
            return put("productName", v);
        }

        public Builder setProductDesc(String v) {
            return put("productDesc", v);
        }

        public Builder setOrderAmount(String v) {
            return put("orderAmount", v);
        }

        public Builder setVivoSignature(String v) {
            return put("vivoSignature", v);
        }

        public Builder setExtUid(String v) {
            return put("extUid", v);
        }

        public Builder setNotifyUrl(String v) {
            return put("notifyUrl", v);
        }

        public Builder setExpireTime(String v) {
            return put("expireTime", v);
        }

        public Builder setExtInfo(String v) {
            return put("extInfo", v);
        }

        public Builder appendExtParams(String k, String v) {
            info.ext.put(k, v);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
