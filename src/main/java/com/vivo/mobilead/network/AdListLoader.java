/*
 * Builds the form parameters for one ad-list request in the constructor, then sends them when the
 * instance runs as a Callable. The constructor gathers several inputs: caller arguments, one field
 * chosen by ad type, counters from ClickReporter, session data as Base64 JSON, the area id, the
 * screen size and, on vivo phones, device identifiers. It wraps these with the request URL and an
 * AdListParser into a ParsedRequest. call() hands that request to HttpRequest, returns the parsed
 * AdModel list, and reports either the list or the error to the optional ResultListener.
 */
package com.vivo.mobilead.network;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ad.session.DeviceIdHelper;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.json.AdListParser;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.prefs.PrefsManager;
import com.vivo.mobilead.manager.ScreenManager;
import com.vivo.mobilead.model.UrlConfig;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DeviceConfig;
import com.vivo.mobilead.util.EncryptedParamBuilder;
import com.vivo.mobilead.util.PackageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdListLoader implements Callable<List<AdModel>> {

    /**
     * Built once in the constructor, so every run of call() sends the same parameters.
     */
    private ParsedRequest request;
    private ResultListener listener;

    public AdListLoader(String placeID, String token, int adType, int skipSecond,
                        int cLeft, int cTop, int cRight, String oaid, Map<String,
            String> reqExtMap, HashMap<String, String> sessMap, ResultListener listener,
                        int feedType, int splashType, String appVer,
                        String reqExts, int w, int h) {

        this.listener = listener;
        ClickReporter.report(adType);
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 88), placeID);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 253), appVer);
        // Caller extras go in early, so any later put with the same key replaces them.
        if (reqExtMap != null) {
            params.putAll(reqExtMap);
        }
        String str;
        // A splashType of -1 leaves this key out entirely.
        if (splashType != -1) {
            str = String.valueOf(splashType);
            params.put(EncodedStringDecoder.decodeString(new byte[]{}, 214), str);
        }
        if (!TextUtils.isEmpty(reqExts)) {
            params.put(StringDecoder.decode(new byte[]{}, 88), reqExts);
        }
        // Width is sent only when it is nonzero, but the height below is always sent, even when it
        // is 0.
        if (w != 0) {
            str = String.valueOf(w);
            params.put(StringDecoder.decode(new byte[]{}, 2), str);
        }
        str = String.valueOf(h);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 246), str);

        // A null or empty token becomes "", so the map never holds null under the token key.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        // Exactly one type-specific field is added here. Type 2 reads a stored int that defaults
        // to 1 and adds a fixed value, type 4 sends skipSecond, type 5 sends feedType, and any
        // other type sends the report count. For example, adType 4 with skipSecond 5 adds "5".
        if (adType == 2) {
            String idValue = String.valueOf(PrefsManager.getPrefs().getInt(EncodedStringDecoder.decodeString(new byte[]{}, 245), 1));
            params.put(StringDecoder.decode(new byte[]{}, 174), idValue);
            params.put(EncodedStringDecoder.decodeString(new byte[]{}, 175), EncodedStringDecoder.decodeString(new byte[]{}, 142));
        } else if (adType == 4) {
            str = String.valueOf(skipSecond);
            params.put(StringDecoder.decode(new byte[]{}, 246), str);
        } else if (adType == 5) {
            str = String.valueOf(feedType);
            params.put(StringDecoder.decode(new byte[]{}, 129), str);
        } else {
            str = String.valueOf(ClickReporter.getReportCount());
            params.put(EncodedStringDecoder.decodeString(new byte[]{}, 207), str);
        }
        str = String.valueOf(ClickReporter.getReportCount());
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 174), str);
        str = String.valueOf(cLeft);
        params.put(StringDecoder.decode(new byte[]{}, 159), str);
        params.put(StringDecoder.decode(new byte[]{}, 145), token);

        // The session map is turned into JSON and then Base64, and it is added only when the JSON
        // string is not empty.
        String extStr = HttpUtils.mapToJson(sessMap);
        if (!TextUtils.isEmpty(extStr)) {
            extStr = HttpUtils.base64Encode(extStr);
            params.put(StringDecoder.decode(new byte[]{}, 140), extStr);
        }
        String areaID = DeviceConfig.getInstance().getAreaId();
        params.put(StringDecoder.decode(new byte[]{}, 126), areaID);
        // Both checks must pass before the extra block built for this ad type is added.
        if (SystemUtils.isVivoPhone() && DeviceConfig.getInstance().isExtraInfoEnabled()) {
            String extraInfo = EncryptedParamBuilder.getInstance().build(adType);
            params.put(StringDecoder.decode(new byte[]{}, 88), extraInfo);
        }
        // Without a Context, the screen size and device ids are skipped rather than making the
        // request fail.
        Context context = AdManager2.getInstance().getContext();
        if (context != null) {
            ScreenSize screenParams = ScreenManager.getInstance().getScreenSize(context);
            if (screenParams != null) {
                int width = screenParams.getWidth();
                int height = screenParams.getHeight();
                params.put(StringDecoder.decode(new byte[]{}, 130), String.valueOf(width));
                params.put(StringDecoder.decode(new byte[]{}, 167), String.valueOf(height));
            }
            if (SystemUtils.isVivoPhone()) {
                String deviceIDs = DeviceIdHelper.getDeviceIds(context);
                params.put(EncodedStringDecoder.decodeString(new byte[]{}, 38), deviceIDs);
            }
        }
        // cTop is sent only when cLeft is 2 and adType is 5 together; with cLeft 2 and adType 4 it
        // is left out.
        if (2 == cLeft && 5 == adType) {
            str = String.valueOf(cTop);
            params.put(StringDecoder.decode(new byte[]{}, 142), str);
        }
        String channel = AdManager2.getInstance().getChannel();
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 135), channel);

        str = String.valueOf(cRight);
        params.put(StringDecoder.decode(new byte[]{}, 79), str);
        String pkgName = PackageUtil.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 180), pkgName);
        // The AdListParser is given adType and feedType, so the response is decoded for this
        // request's kind of ad.
        request = new ParsedRequest(2, UrlConfig.adRequestUrl, params, null, new AdListParser(adType, feedType));
    }

    @Override
    public List<AdModel> call() throws Exception {
        HttpRequest httpRequest = new HttpRequest(request);
        try {
            List<AdModel> list = (List<AdModel>) httpRequest.execute();
            if (listener != null) {
                listener.onSuccess(list);
            }
            return list;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
        }
        return null;
    }
}
