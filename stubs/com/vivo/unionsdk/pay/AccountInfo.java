package com.vivo.unionsdk.pay;

/** Stand-in for vivo's AccountInfo: the signed-in account (open id, token, name) sent with a web order. */
public class AccountInfo {
    private final String source, category, name;

    public AccountInfo(String openId, String token, String name) {
        this.source = openId;
        this.category = token;
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }
}
