package com.vivo.unionsdk.open;

/** Stand-in for the union SDK order result. */
public class OrderResultInfo {
    private String transNo, cpOrderNumber, productPrice;
    private int resultCode;

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getResultCode() {
        return resultCode;
    }

    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo info) {
        Builder b = new Builder();
        return info == null ? b.build() : b.transNo(info.getTransNo()).cpOrderNumber(info.getCpOrderNo())
                .productPrice(info.getOrderAmount()).build();
    }

    @Override
    public String toString() {
        return "OrderResultInfo{" + transNo + "," + cpOrderNumber + "," + productPrice + "," + resultCode + "}";
    }

    public static class Builder {
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String v) {
            info.transNo = v;
            return this;
        }

        public Builder cpOrderNumber(String v) {
            info.cpOrderNumber = v;
            return this;
        }

        public Builder productPrice(String v) {
            info.productPrice = v;
            return this;
        }

        public Builder resultCode(int v) {
            info.resultCode = v;
            return this;
        }

        public OrderResultInfo build() {
            return info;
        }
    }
}
