/*
 * Builds a payment page URL from the order, the stored account data and a test-mode flag, opens it
 * through LoginManager, then collects and delivers the outcome. pay or payWithType starts a
 * payment: it clears per-payment state, stores the callback, order and URL, and marks the manager
 * as paying. onResume reopens the stored URL and counts each reopen, and setPayResult records an
 * outcome without delivering it. finishPay hands the recorded outcome, or a -1 default, to the
 * callback once the reopen count reaches zero, then clears per-payment state.
 */
package com.vivo.unionsdk.pay;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.web.CookieUtils;

import java.util.Map;

public class PayManager {
    /**
     * Outcome recorded by setPayResult; null until then, and finishPay builds a -1 result in that
     * case.
     */
    private OrderResultInfo resultInfo;
    private boolean paying;
    /**
     * Number of page reopens from onResume that finishPay has not yet absorbed.
     */
    private int resumeCount;
    private VivoPayCallback callback;
    private VivoPayInfo payInfo;
    /**
     * Read only while a URL is being built, so a change takes effect at the next pay or
     * payWithType call.
     */
    private boolean testMode;
    private String payUrl;
    /**
     * Account data sent with each payment; set from a cookie or a plugin entry, and kept across
     * payments until release.
     */
    private AccountInfo accountInfo;
    private static PayManager instance;

    /**
     * Only the creation of the instance is synchronized; the fields are read and written without
     * locking.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) instance = new PayManager();
        return instance;
    }

    /**
     * Clears only per-payment state; callback, accountInfo and testMode survive so the next
     * payment can reuse them.
     */
    private void reset() {
        paying = false;
        resultInfo = null;
        payUrl = null;
        payInfo = null;
        resumeCount = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Unlike reset, also drops the account, so later payments carry no account parameters until
     * one is set again.
     */
    public void release() {
        reset();
        accountInfo = null;
    }

    private void reportStart(Context context) {
        ReportHelper.reportEvent(context, EncodedStringDecoder.decode(new byte[]{}, 7), new String[0]);
    }

    public void setAccountFromCookie(String url) {
        this.accountInfo = CookieUtils.parseAccountCookie(url);
    }

    /**
     * A null entry leaves the current account unchanged; the user id fills both of the first two
     * AccountInfo arguments, and the entry is also handed to LoginManager.
     */
    public void setOrderFromRequest(PluginEntry entry) {
        if (entry == null) return;
        this.accountInfo = new AccountInfo(entry.getUserId(), entry.getUserId(), entry.getSessionToken());
        LoginManager.getInstance().setLoginInfo(entry);
    }

    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Runs first so a stale result or reopen count from an earlier payment cannot leak into
        // this one.
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportHelper.reportPayInfo(activity, payInfo);
        // Values put below overwrite any entries from the order's own map that share a key.
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 74));
        String amount = payInfo.getOrderAmount();
        params.put(StringDecoder.decode(new byte[]{}, 214), amount);
        String desc = payInfo.getProductDesc();
        params.put(StringDecoder.decode(new byte[]{}, 21), desc);
        params.put(EncodedStringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 98));
        // A missing or empty transaction number selects a different key and value pair than a
        // present one.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(EncodedStringDecoder.decode(new byte[]{}, 112), EncodedStringDecoder.decode(new byte[]{}, 133));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 85), EncodedStringDecoder.decode(new byte[]{}, 195));
        }
        // Adds nothing when no account has been set.
        addSnapshotParams(params);
        String pkg = Helpers.formatPackageVersion(activity);
        params.put(EncodedStringDecoder.decode(new byte[]{}, 203), pkg);
        params.put(EncodedStringDecoder.decode(new byte[]{}, 181), EncodedStringDecoder.decode(new byte[]{}, 36));
        String modeValue = testMode ? StringDecoder.decode(new byte[]{}, 230) : StringDecoder.decode(new byte[]{}, 123);
        params.put(EncodedStringDecoder.decode(new byte[]{}, 104), modeValue);
        Map<String, String> extraMap = payInfo.getExtraMap();
        // Copies one value from the order's extra map only when that map exists and contains the
        // checked key; payWithType has no such step.
        if (extraMap != null && extraMap.containsKey(StringDecoder.decode(new byte[]{}, 94))) {
            String extraValue = extraMap.get(StringDecoder.decode(new byte[]{}, 134));
            params.put(StringDecoder.decode(new byte[]{}, 27), extraValue);
        }
        String payUrl = UrlHelpers.appendParams(EncodedStringDecoder.decode(new byte[]{}, 163), params);
        // Stored so onResume can reopen the same page.
        this.payUrl = payUrl;
        paying = true;
        LoginManager.getInstance().openUrlInClient(activity, payUrl, 1);
        reportStart(activity.getApplicationContext());
    }

    /**
     * A null map or a missing account makes this a no-op; the account's name, source and category
     * are otherwise put under fixed keys.
     */
    private void addSnapshotParams(Map<String, String> params) {
        if (params == null || accountInfo == null) return;
        String name = accountInfo.getName();
        params.put(StringDecoder.decode(new byte[]{}, 26), name);
        String source = accountInfo.getSource();
        params.put(StringDecoder.decode(new byte[]{}, 58), source);
        String category = accountInfo.getCategory();
        params.put(StringDecoder.decode(new byte[]{}, 55), category);
    }

    /**
     * Same flow as pay, with the payment type added as a decimal string, for example 3 becomes
     * "3".
     */
    public void payWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportHelper.reportPayInfo(activity, payInfo);
        Map<String, String> params = payInfo.toMapParams();
        params.put(EncodedStringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 255));
        String type = String.valueOf(payType);
        params.put(StringDecoder.decode(new byte[]{}, 83), type);
        String amount = payInfo.getOrderAmount();
        params.put(StringDecoder.decode(new byte[]{}, 108), amount);
        String desc = payInfo.getProductDesc();
        params.put(EncodedStringDecoder.decode(new byte[]{}, 43), desc);
        params.put(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 36));
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(EncodedStringDecoder.decode(new byte[]{}, 225), EncodedStringDecoder.decode(new byte[]{}, 95));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 158), EncodedStringDecoder.decode(new byte[]{}, 50));
        }
        addSnapshotParams(params);
        String pkg = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decode(new byte[]{}, 37), pkg);
        params.put(EncodedStringDecoder.decode(new byte[]{}, 169), EncodedStringDecoder.decode(new byte[]{}, 175));
        String modeValue = testMode ? EncodedStringDecoder.decode(new byte[]{}, 148) : StringDecoder.decode(new byte[]{}, 197);
        params.put(EncodedStringDecoder.decode(new byte[]{}, 44), modeValue);
        String payUrl = UrlHelpers.appendParams(EncodedStringDecoder.decode(new byte[]{}, 155), params);
        this.payUrl = payUrl;
        paying = true;
        LoginManager.getInstance().openUrlInClient(activity, payUrl, 1);
        reportStart(activity.getApplicationContext());
    }

    public void onResume(Activity activity) {
        // Does nothing when no payment is active, that is, after reset or before any pay call.
        if (TextUtils.isEmpty(payUrl) || payInfo == null) return;
        // Each reopen here must be matched by one finishPay call that returns early; for example,
        // two resumes make the first two finishPay calls only decrement, and the third delivers
        // the result.
        resumeCount++;
        LoginManager.getInstance().openUrlInClient(activity, payUrl, 1);
    }

    public void setPayResult(int resultCode, String cpOrderNumber, String transNo) {
        // Ignored when no payment is active; the result is stored but only handed to the callback
        // by finishPay.
        if (payInfo == null || callback == null) return;
        String info = EncodedStringDecoder.decode(new byte[]{}, 178) + resultCode
                + StringDecoder.decode(new byte[]{}, 64) + cpOrderNumber
                + StringDecoder.decode(new byte[]{}, 190) + transNo;
        LOG.d(StringDecoder.decode(new byte[]{}, 172), info);
        // The price comes from the stored order, not from the caller.
        resultInfo = new OrderResultInfo.Builder()
                .transNo(transNo)
                .cpOrderNumber(cpOrderNumber)
                .productPrice(payInfo.getOrderAmount())
                .resultCode(resultCode)
                .build();
    }

    public void finishPay(Context context) {
        // Each reopened pay page consumes one finish before the result is delivered
        if (resumeCount > 0) {
            resumeCount--;
            return;
        }
        // Without a recorded result the outcome is reported as code -1, using the order's own
        // transaction and order numbers.
        if (resultInfo == null) {
            resultInfo = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        // Must follow pay or payWithType, since payInfo and callback are read here without a null
        // check.
        callback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);
        // Reports the order's transaction number, which can differ from the one in the recorded
        // result.
        reportResult(context, resultInfo.getResultCode(), payInfo.getTransNo());
        String info = StringDecoder.decode(new byte[]{}, 111) + resultInfo.getResultCode()
                + EncodedStringDecoder.decode(new byte[]{}, 239) + resultInfo.getTransNo();
        LOG.d(StringDecoder.decode(new byte[]{}, 50), info);
        // Clears the result and order, so a second finishPay after delivery has no order to read.
        reset();
    }

    private void reportResult(Context context, int code, String transNo) {
        ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 56),
                new String[]{StringDecoder.decode(new byte[]{}, 94), String.valueOf(code), transNo});
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
