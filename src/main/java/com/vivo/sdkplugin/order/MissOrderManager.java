/*
 * Handles payment orders that were left pending. It queries the server for those orders, turns the
 * returned order array into OrderResultInfo objects for the event handler, and reports back which
 * transaction numbers were settled. handleOrderResponse is the hub: the parser in queryOrderInfo
 * feeds it, and so can outside callers. It replaces the shared transNos list and then calls the
 * handler, and containsPendingOrder checks later input against that list. reportCompleteOrders and
 * uploadOrders both flatten their input with joinTransNos and send nothing when it yields an empty
 * result. The command-based calls go through CommandClient keyed by the host package name, and the
 * form posts go through DataLoader.
 */
package com.vivo.sdkplugin.order;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.DeviceInfoCollector;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.web.CookieUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    private Context context;
    private MissOrderEventHandler handler;
    /**
     * Transaction numbers last passed to the handler as pending. Only updatePendingTransNos
     * replaces them, as a whole list, and containsPendingOrder reads them.
     */
    private final List<String> transNos = new ArrayList<>();

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Joins non-empty entries with a decoded separator, so ["a", "", "b"] gives "a" + separator +
     * "b". Returns null for a null or empty list and "" when every entry is empty, and both
     * callers treat either result as nothing to send.
     */
    private String joinTransNos(List<String> transNos) {
        if (transNos == null || transNos.isEmpty()) {
            return null;
        }
        // Looks at no more than the first 100 entries, so a list of 150 sends only the first 100
        // and the last 50 are dropped.
        final int size = Math.min(transNos.size(), 100);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(transNos.get(i))) {
                // The separator goes in only once something has been written, so skipped empty
                // entries leave no leading or doubled separators.
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(EncodedStringDecoder.decodeString(new byte[]{}, 38));
                }
                stringBuffer.append(transNos.get(i));
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Returns true when at least one given number is also in the stored pending list. An empty
     * stored list or empty input returns false without comparing, and any exception while
     * comparing is logged and also yields false.
     */
    public boolean containsPendingOrder(List<String> transNos) {
        if (0 == this.transNos.size() || null == transNos || 0 == transNos.size()) {
            return false;
        }
        try {
            boolean disjoint = Collections.disjoint(transNos, this.transNos);
            //如果有交集，返回true
            return !disjoint;
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 15), e);
            return false;
        }
    }

    /**
     * Sends the joined numbers to the server as a complete-order command, tagged with the host
     * package name.
     */
    public void reportCompleteOrders(List<String> transNos) {
        String postData = joinTransNos(transNos);
        if (TextUtils.isEmpty(postData)) {
            return;
        }

        SendCompleteOrderCommand cmd = new SendCompleteOrderCommand();
        cmd.setParams(postData);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
    }

    /**
     * A null list keeps the previous pending numbers. Any other list, including an empty one,
     * replaces them completely.
     */
    public void updatePendingTransNos(List<String> transNos) {
        try {
            if (transNos != null) {
                this.transNos.clear();
                this.transNos.addAll(transNos);
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 153), EncodedStringDecoder.decodeString(new byte[]{}, 248), e);
        }
    }

    /**
     * Posts the joined transaction numbers and the given status to the complete-order URL. The
     * post also carries device ids, the package version and name, the product name, and a key from
     * the stored order cookie.
     */
    public void uploadOrders(List<String> transNos, String orderStatus) {
        String postData = joinTransNos(transNos);
        if (TextUtils.isEmpty(postData)) {
            return;
        }

        HashMap<String, String> postParams = new HashMap<>();
        DeviceInfoCollector.addDeviceIds(postParams, context);
        String pkgVer = Helpers.formatPackageVersion(context);
        postParams.put(EncodedStringDecoder.decodeString(new byte[]{}, 209), pkgVer);
        postParams.put(EncodedStringDecoder.decodeString(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 155));
        String pkgName = context.getPackageName();
        postParams.put(StringDecoder.decode(new byte[]{}, 208), pkgName);
        // The IMEI is added only below API level 29 (Android 10), where the platform still allows
        // apps to read it.
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context); //imei
            postParams.put(EncodedStringDecoder.decodeString(new byte[]{}, 139), imei);
        }
        String brand = Device.getProductName(); //手机制造商型号
        postParams.put(EncodedStringDecoder.decodeString(new byte[]{}, 2), brand);
        postParams.put(StringDecoder.decode(new byte[]{}, 247), postData);
        //还原Cookie
        PluginEntry cookie = CookieUtils.parseOrderCookie(ResourceUtil.ORDER_COOKIE_NAME);
        // Without a stored order cookie, the request goes out with no key parameter at all.
        if(cookie != null){
            String preferredKey = cookie.getPreferredKey();
            postParams.put(EncodedStringDecoder.decodeString(new byte[]{}, 232), preferredKey);
        }
        //补单处理结果
        postParams.put(EncodedStringDecoder.decodeString(new byte[]{}, 219), orderStatus);

        // Both outcomes are only logged. Nothing is retried, and the pending list is not touched.
        DataLoader.load(ResourceUtil.COMPLETE_ORDER_URL, postParams, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(StringDecoder.decode(new byte[]{}, 83), EncodedStringDecoder.decodeString(new byte[]{}, 163));
            }

            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                LOG.d(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 149));
            }
        }, new DataParser() {
            @Override
            public DataResponse parseData(JSONObject data) {
                // The response body is not read, so this always returns an empty DataResponse.
                DataResponse response = new DataResponse();
                return response;
            }
        });
    }

    /**
     * Asks the server for missed orders through a query command. Replies to this command are not
     * handled in this class.
     */
    public void queryMissedOrders() {
        QueryOrderCommand queryOrderCommand = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), queryOrderCommand);
    }

    /**
     * Posts device and package details, the login key and one transaction number to the query URL.
     * A successful reply is routed through handleOrderResponse, which updates the pending list and
     * notifies the handler.
     */
    public void queryOrderInfo(String payType, final String transNo) {
        HashMap<String, String> postParams = new HashMap<>();
        DeviceInfoCollector.addDeviceIds(postParams, context);
        String pkgVer = Helpers.formatPackageVersion(context);
        postParams.put(StringDecoder.decode(new byte[]{}, 122), pkgVer);
        postParams.put(EncodedStringDecoder.decodeString(new byte[]{}, 203), EncodedStringDecoder.decodeString(new byte[]{}, 194));
        String pkgName = context.getPackageName();
        postParams.put(StringDecoder.decode(new byte[]{}, 73), pkgName);
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context); //imei
            postParams.put(StringDecoder.decode(new byte[]{}, 167), imei);
        }
        String brand = Device.getProductName(); //手机制造商型号
        postParams.put(StringDecoder.decode(new byte[]{}, 161), brand);
        //通用token
        PluginEntry cookie = LoginManager.getInstance().getLoginInfo();
        // The login key is added only when a login entry exists, and the request still goes out
        // without it.
        if(cookie != null){
            String preferredKey = cookie.getPreferredKey();
            postParams.put(StringDecoder.decode(new byte[]{}, 236), preferredKey);
        }
        //交易号
        postParams.put(StringDecoder.decode(new byte[]{}, 52), transNo);

        DataLoader.load(ResourceUtil.QUERY_ORDER_URL, postParams, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 89));
            }

            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 175));
            }
        }, new DataParser() {
            @Override
            public DataResponse parseData(JSONObject data) throws JSONException {
                // The order array is turned back into a string so it can go through the same path
                // as other callers of handleOrderResponse. The parser returns null because the
                // handler has already received the result.
                JSONArray orderArray = data.getJSONArray(StringDecoder.decode(new byte[]{}, 60));
                if (orderArray == null) {
                    LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 111), EncodedStringDecoder.decodeString(new byte[]{}, 118));
                    return null;
                }
                handleOrderResponse(orderArray.toString());
                return null;
            }
        });
    }

    /**
     * Does nothing for empty input or a missing handler. If any element lacks one of the three
     * fields read below, getString throws and the whole batch is dropped, so the handler gets no
     * call and the pending list stays as it was.
     */
    public void handleOrderResponse(String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            return;
        }
        if (handler != null) {
            try {
                List<OrderResultInfo> orderResults = new ArrayList<>();
                List<String> transNos = new ArrayList<>();

                JSONArray jsonArray = new JSONArray(responseStr);
                StringBuilder reportContent = new StringBuilder();
                // Each element is read as an object holding the order number, the transaction
                // number and a third field that is collected only for the report.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                    String cpOrderNumber = jsonObject.getString(StringDecoder.decode(new byte[]{}, 42));
                    String transNo = jsonObject.getString(EncodedStringDecoder.decodeString(new byte[]{}, 179));

                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().cpOrderNumber(cpOrderNumber).transNo(transNo).build();
                    orderResults.add(orderResultInfo);

                    transNos.add(orderResultInfo.getTransNo());
                    reportContent.append(jsonObject.getString(StringDecoder.decode(new byte[]{}, 66)));

                    // The separator goes only between elements, so three orders give value1 + sep
                    // + value2 + sep + value3.
                    if (i < jsonArray.length() - 1) {
                        reportContent.append(EncodedStringDecoder.decodeString(new byte[]{}, 190));
                    }
                }
                // An empty array ends here, so no report is sent, the pending list is not cleared
                // and the handler is not called.
                if (orderResults.isEmpty()) {
                    return;
                }

                // The pending list is replaced before handler.process runs, so a
                // containsPendingOrder call made during processing already sees these transaction
                // numbers.
                ReportHelper.reportEvent(context, EncodedStringDecoder.decodeString(new byte[]{}, 57), new String[]{reportContent.toString()});

                //更新持有的待补单列表—transNo
                updatePendingTransNos(transNos);

                //直接回调补单结果
                handler.process(orderResults);
            } catch (JSONException e) {
                // A parse failure is only logged, and the caller is not told about it.
                String message = e.getMessage();
                LOG.e(StringDecoder.decode(new byte[]{}, 66), message);
            }
        }
    }
}
