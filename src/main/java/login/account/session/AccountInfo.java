/*
 * Holds one logged-in account's user name, auth token and open id in public fields filled through
 * setters. It is built in SdkManager's login callback, and toString joins the three values between
 * decoded labels.
 */
package login.account.session;

import app.callbacks.result.ResultFlag;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

/**
 * 账号信息实体类 —— 封装登录账号核心数据（用户名、认证Token、OpenId）。
 */
public class AccountInfo implements ResultFlag {

    /** 登录用户名/昵称 */
    public String userName;

    /** 登录认证Token */
    public String authToken;

    /** 用户OpenId */
    public String openId;

    // ==================== Setter ====================

    public void setUserName(String userName) {
        this.userName = userName;
    }

    // Setter
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }


    // ==================== Object 覆写 ====================

    @Override
    public String toString() {
        // The order is user name, open id, auth token, each followed by a single quote, and the
        // last one closes with "'}".
        return StringDecoder.decode(new byte[]{}, 192)
                + userName + "'" + EncodedStringDecoder.decode(new byte[]{}, 155) + openId + "'"
                + StringDecoder.decode(new byte[]{}, 36) + authToken + "'}";
    }
}
