/*
 * Holds one payment request or result as public fields with defaults, and converts between that
 * form and a flat string map. The map constructor sends each recognised key to its setter, parsing
 * the numeric ones, and keeps every other pair in extras. toMap goes the other way: it writes the
 * fixed fields first and then the extras, so an extra with the same key as a fixed entry
 * overwrites it. setErrorCode also fills errorMessage for codes -1 to -3, so HashMap iteration
 * order decides whether a message from the map or the one derived from the code survives.
 * copyPayInfo changes only the pay type and pay attribute.
 */
package app.pay.dialog;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.paysdk.channel.pay.PayChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付参数类
 * 
 */
public class PayParams {
    /**
     * 模式，默认1
     */
    public int mode = 1;
    /**
     * 支付方式，默认0
     */
    public int payType = 0;
    /**
     * 支付属性，默认-1
     */
    public int payAttribute = -1;

    /**
     * 订单号
     */
    public String orderId = "";
    
    /**
     * 重试次数，默认0
     */
    public int retryCount = 0;

    /**
     * 通知地址
     */
    public String notifyUrl = "";
    /**
     * 主题
     */
    public String subject = "";

    /**
     * 结果码
     */
    public int errorCode = -4;
    /**
     * 返回地址
     */
    public String returnUrl = "";
    /**
     * 结果信息
     */
    public String errorMessage = "";

    /**
     * 签名
     */
    public String sign = "";

    /**
     * No setter here guards this field; the map constructor fills it through Integer.parseInt, and
     * toMap writes it back with String.valueOf.
     */
    public int status = 0;

    /**
     * 金额
     */
    public float amount = (float) 0.0;

    /**
     * 汇率
     */
    public float rate = (float) 1.0;

    /**
     * 通道名称
     */
    public String channelName = "";

    /**
     * 令牌
     */
    public String token = "";

    /**
     * 额外参数
     */
    public HashMap<String, String> extras = new HashMap<String, String>();

    /**
     * 构造函数
     */
    public PayParams() {

    }

    /**
     * 构造函数，通过参数列表进行放回构造
     * <p>
     * 
     * @param params
     *            参数列表
     */
    public PayParams(final HashMap<String, String> params) {
        // 键对值，字符串对
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Iteration follows HashMap order, which is unspecified, so the order in which setters
            // run is not fixed between keys.
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null key or null value are dropped entirely; they are neither applied
            // to a field nor kept in extras.
            if (key != null && value != null) {
                // 先按哈希值匹配，再与解码后的键名比较；未匹配的键放入额外参数
                switch (key.hashCode()) {
                // The hash only narrows the candidates and the equals check still decides; a key
                // with a matching hash but different text reaches break and ends up in extras.
                case -1349088399:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 111))) {
                        setToken(value);
                        // continue moves on to the next entry, so a matched key is not also stored
                        // by putExtra below.
                        continue;
                    }
                    break;
                case -1067372129:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 8))) {
                        setReturnUrl(value);
                        continue;
                    }
                    break;
                case -934964668:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 160))) {
                        setErrorMessage(value);
                        continue;
                    }
                    break;
                case -859355419:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 173))) {
                        // parseInt throws NumberFormatException on empty or non-numeric text,
                        // which aborts the whole constructor; the other numeric keys behave the
                        // same way. setErrorCode also rewrites errorMessage for -1, -2 and -3,
                        // replacing any message that an earlier entry set.
                        setErrorCode(Integer.parseInt(value));
                        continue;
                    }
                    break;
                case -787923275:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 104))) {
                        setNotifyUrl(value);
                        continue;
                    }
                    break;
                case -787902631:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 185))) {
                        setSubject(value);
                        continue;
                    }
                    break;
                case -787406846:
                    if (key.equals(EncodedStringDecoder.decodeString(new byte[]{}, 78))) {
                        setPayType(Integer.parseInt(value));
                        continue;
                    }
                    break;
                case -619304987:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 207))) {
                        setStatus(Integer.parseInt(value));
                        continue;
                    }
                    break;
                case -516318940:
                    if (key.equals(EncodedStringDecoder.decodeString(new byte[]{}, 220))) {
                        // Float.parseFloat trims surrounding whitespace, so " 2.5 " reads as 2.5f,
                        // but text such as "abc" throws NumberFormatException.
                        setAmount(Float.parseFloat(value));
                        continue;
                    }
                    break;
                case -266011147:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 192))) {
                        setChannelName(value);
                        continue;
                    }
                    break;
                case 106442723:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 219))) {
                        setOrderId(value);
                        continue;
                    }
                    break;
                case 273184065:
                    if (key.equals(EncodedStringDecoder.decodeString(new byte[]{}, 204))) {
                        setRate(Float.parseFloat(value));
                        continue;
                    }
                    break;
                case 722137681:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 231))) {
                        setSign(value);
                        continue;
                    }
                    break;
                case 1356282241:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 187))) {
                        setRetryCount(Integer.parseInt(value));
                        continue;
                    }
                    break;
                case 1359712126:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 13))) {
                        setMode(Integer.parseInt(value));
                        continue;
                    }
                    break;
                // No case sets payAttribute, so after this constructor it stays -1 until
                // copyPayInfo is called.
                default:
                    break;
                }
                // Reached from the default case and from any case whose equals check failed.
                putExtra(key, value);
            }
        }
    }

    /**
     * 转为Map对象
     * <p>
     * 
     * @param params
     *            支付参数
     * @return 元素对象映射
     */
    public static HashMap<String, String> toMap(final PayParams params) {
        // 通过实例初始化块填入基本字段
        HashMap<String, String> mParams = new HashMap<String, String>() {
            {
                // This runs in the instance initializer of an anonymous HashMap subclass, so put
                // fills the new map, and params must be final to be captured. An int becomes its
                // decimal text, for example "1" for the default mode.
                String value = String.valueOf(params.getMode());
                put(StringDecoder.decode(new byte[]{}, 208), value);
                value = String.valueOf(params.getPayType());
                put(StringDecoder.decode(new byte[]{}, 235), value);
                value = String.valueOf(params.getPayAttribute());
                put(EncodedStringDecoder.decodeString(new byte[]{}, 55), value);
                value = String.valueOf(params.getOrderId());
                put(StringDecoder.decode(new byte[]{}, 190), value);
                value = String.valueOf(params.getRetryCount());
                put(EncodedStringDecoder.decodeString(new byte[]{}, 95), value);
                value = String.valueOf(params.getNotifyUrl());
                put(StringDecoder.decode(new byte[]{}, 17), value);
                // Subject, return URL, sign, channel name and token are stored without
                // String.valueOf, so a null field is stored as a null value. The fields wrapped in
                // String.valueOf become the text "null" instead.
                value = params.getSubject();
                put(EncodedStringDecoder.decodeString(new byte[]{}, 127), value);
                value = String.valueOf(params.getErrorCode());
                put(StringDecoder.decode(new byte[]{}, 55), value);
                value = params.getReturnUrl();
                put(EncodedStringDecoder.decodeString(new byte[]{}, 92), value);
                value = String.valueOf(params.getErrorMessage());
                put(StringDecoder.decode(new byte[]{}, 117), value);
                value = params.getSign();
                put(StringDecoder.decode(new byte[]{}, 141), value);
                value = String.valueOf(params.getStatus());
                put(StringDecoder.decode(new byte[]{}, 38), value);
                // Floats go through String.valueOf, so the default amount 0.0f becomes "0.0" and
                // the default rate 1.0f becomes "1.0", which Float.parseFloat can read back.
                value = String.valueOf(params.getAmount());
                put(StringDecoder.decode(new byte[]{}, 132), value);
                value = String.valueOf(params.getRate());
                put(EncodedStringDecoder.decodeString(new byte[]{}, 184), value);
                value = params.getChannelName();
                put(StringDecoder.decode(new byte[]{}, 4), value);
                value = params.getToken();
                put(EncodedStringDecoder.decodeString(new byte[]{}, 109), value);
            }
        };

        // Extras are put after the fixed fields, so a matching key replaces the fixed value. Null
        // or empty keys and null values are skipped.
        for (Map.Entry<String, String> entry : params.getExtras().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && !key.equals("") && value != null) {
                mParams.put(key, value);
            }
        }

        return mParams;
    }

    /**
     * Returns the field itself, so a caller's changes show up in this object and in later toMap
     * output.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public String getSign() {
        return sign;
    }

    /**
     * 从PayInfo对象中导入交易关键类信息（支付方式，支付属性）
     * 
     * @param info
     *            支付信息
     */
    public void copyPayInfo(PayChannel info) {
        // Nothing else is touched; orderId, amount and the other fields keep their current values.
        payType = info.getPayType();
        payAttribute = info.getPayAttribute();
    };

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getPayType() {
        return payType;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setErrorMessage(String errorMessage) {
        // A null argument becomes "", so errorMessage is not left null by this setter. setSign and
        // setReturnUrl follow the same rule, while the other String setters store null as given.
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSign(String sign) {
        this.sign = sign == null ? "" : sign;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl == null ? "" : returnUrl;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getSubject() {
        return subject;
    }

    public void setErrorCode(int errorCode) {
        // Codes other than -1, -2 and -3 leave errorMessage as it was. For example, setting -1 and
        // then 0 keeps the message set for -1, and the default -4 has no message of its own.
        this.errorCode = errorCode;
        // 对已知的错误码设置对应的结果信息
        if (errorCode == -1) {
            errorMessage = StringDecoder.decode(new byte[]{}, 190);
        } else if (errorCode == -2) {
            errorMessage = EncodedStringDecoder.decodeString(new byte[]{}, 71);
        } else if (errorCode == -3) {
            errorMessage = StringDecoder.decode(new byte[]{}, 238);
        }
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
