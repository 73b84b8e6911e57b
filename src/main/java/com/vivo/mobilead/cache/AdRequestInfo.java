/*
 * Holds one cached ad request record. It stores where the request came from (sourceUrl, tag), when
 * it was made, how often it was counted or retried, and when it expires. It also carries the ad
 * content attached to it later: the model, token, URLs, status and mode. The short constructor
 * starts a new record, and the long one restores a stored record with all its counters. parseCode
 * pulls a short code out of sourceUrl and keeps it in a field that toString also reads. A second
 * set of getters near the end returns some of the same fields under other names, so a change made
 * through either set shows in both.
 */
package com.vivo.mobilead.cache;

import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.network.RequestParams;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.antifraud.util.LogUtil;

import java.util.Map;

import org.json.JSONObject;

public class AdRequestInfo {

	private int pos;

	private int retryCount;

	private long timestamp;

	private int count;

	private String tag;

	private String sourceUrl;

	/**
	 * The short constructor sets this to -1. The long constructor and setExpireTime can set any
	 * other value, and getExpires reads the same field.
	 */
	private long expireTime;

	private String token;

	private String type;

	private AdModel adModel;

	private String landingPage;

	private String materialUrl;

	private String deepLink;

	private int status;

	private String clickUrl;

	/**
	 * Stays 0 until setMode is called.
	 */
	private int mode = 0;

	private String code;

	/**
	 * Starts true, and no method in this class assigns it, so isValid returns true for every
	 * instance built here.
	 */
	private boolean valid = true;

	/**
	 * Starts a fresh record: timestamp is the current wall-clock time in milliseconds, count
	 * starts at 1, retryCount at 0 and expireTime at -1.
	 */
	public AdRequestInfo(String url, String tag) {
		this.sourceUrl = url;
		this.tag = tag;
		this.timestamp = System.currentTimeMillis();
		this.count = 1;
		this.retryCount = 0;
		this.expireTime = -1;
	}

	/**
	 * Restores a record with the given counters and times, without checking their values. Fields
	 * outside the parameter list keep their defaults: mode 0, valid true, and null or 0 for the
	 * rest.
	 */
	public AdRequestInfo(String url, String tag, long timestamp, int count, int retryCount,
	                     long expire) {
		this.sourceUrl = url;
		this.tag = tag;
		this.timestamp = timestamp;
		this.count = count;
		this.retryCount = retryCount;
		this.expireTime = expire;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public int getPos() {
		return this.pos;
	}

	/**
	 * Runs only when sourceUrl is non-empty and contains the first decoded marker. The code starts
	 * 6 characters past where the second decoded marker begins and is at most 3 characters long.
	 * Example: in a 20-character URL, start 15 gives end 18, which is not past the last index 19,
	 * so the result is substring(15, 18); start 18 gives end 21, so substring(18) keeps only the
	 * last 2 characters. When the check fails, the value stored by an earlier call is returned
	 * unchanged, which is null at first.
	 */
	public String parseCode() {
		if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.contains(EncodedStringDecoder.decodeString(
				new byte[]{},
				219))) {
			int start = sourceUrl.indexOf(EncodedStringDecoder.decodeString(
					new byte[]{},
					163)) + 6;
			int end = start + 3;
			code = end > sourceUrl.length() - 1 ? sourceUrl.substring(start) : sourceUrl.substring(start, end);

			// Logs the extracted code after a decoded label so it can be checked against the URL.
			LogUtil.debug(StringDecoder.decodeString(
					new byte[]{},
					95), StringDecoder.decodeString(
					new byte[]{},
					21) + code);
		}
		return code;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setDeepLink(String deepLink) {
		this.deepLink = deepLink;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public String getLandingPage() {
		return landingPage;
	}

	public String getMaterialUrl() {
		return materialUrl;
	}

	public String getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	public AdModel getAdModel() {
		return adModel;
	}

	public String getToken() {
		return token;
	}

	public String getDeepLink() {
		return deepLink;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public long getExpireTime() {
		return expireTime;
	}

	/**
	 * Turns a null or empty clickUrl into "" so callers need no null check. The field itself keeps
	 * whatever was set.
	 */
	public String getClickUrl() {
		return TextUtils.isEmpty(clickUrl) ? "" : clickUrl;
	}

	public String getSourceUrl() {
		return this.sourceUrl;
	}

	public boolean isValid() {
		return valid;
	}

	/**
	 * Joins the fields in a fixed order, each preceded by a decoded label. It reads code and
	 * clickUrl directly, so code stays null until parseCode has run, and a null clickUrl prints as
	 * null rather than the "" that getClickUrl gives.
	 */
	@Override
	public String toString() {
		return EncodedStringDecoder.decodeString(
				new byte[]{},
				236) + expireTime + EncodedStringDecoder.decodeString(
						new byte[]{},
						58) + sourceUrl + StringDecoder.decodeString(
								new byte[]{},
								14) + timestamp + EncodedStringDecoder.decodeString(
										new byte[]{},
										88) + count + EncodedStringDecoder.decodeString(
												new byte[]{},
												92) + retryCount + EncodedStringDecoder.decodeString(
														new byte[]{},
														134) + tag + EncodedStringDecoder.decodeString(
																new byte[]{},
																74) + token + EncodedStringDecoder.decodeString(
																		new byte[]{},
																		66) + materialUrl + StringDecoder.decodeString(
																				new byte[]{},
																				24) + deepLink + StringDecoder.decodeString(
																						new byte[]{},
																						90) + status + StringDecoder.decodeString(
																								new byte[]{},
																								229) + mode + EncodedStringDecoder.decodeString(
																										new byte[]{},
																										127) + code + EncodedStringDecoder.decodeString(
																												new byte[]{},
																												228) + clickUrl + EncodedStringDecoder.decodeString(
																														new byte[]{},
																														18);
	}

	public void setLandingPage(String landingPage) {
		this.landingPage = landingPage;
	}

	public void setMaterialUrl(String materialUrl) {
		this.materialUrl = materialUrl;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getMode() {
		return mode;
	}

	public int getStatus() {
		return status;
	}

	public void setAdModel(AdModel adModel) {
		this.adModel = adModel;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * Returns url unchanged when map is null. Otherwise it appends each entry with a non-empty
	 * value through RequestParams.appendUrlParam, in the map's iteration order, and each call
	 * builds on the previous result. Entries with null or empty values are skipped but still
	 * appear in the logged JSON of the whole map. That JSON and the final URL are logged even when
	 * nothing was appended.
	 */
	public static String appendParams(String url, Map<String, String> map) {
		String newUrl = url;
		if (map != null) {
			for (String key : map.keySet()) {
				String value = map.get(key);
				if (!TextUtils.isEmpty(value)) {
					newUrl = RequestParams.appendUrlParam(newUrl, key, value);
				}
			}
			JSONObject jsonObject = new JSONObject(map);
			Logger.logWithStackTrace(EncodedStringDecoder.decodeString(
					new byte[]{},
					215), jsonObject.toString());
			Logger.logWithStackTrace(StringDecoder.decodeString(
					new byte[]{},
					32), newUrl);

		}
		return newUrl;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Extra columns with plain accessors below. rowId, itemId and preStatus default to 0, and the
	 * strings default to null.
	 */
	private long rowId;
	private String trackId, textureUrl, jsonCache;
	private int itemId, preStatus;

	/**
	 * These getters read earlier fields: getSlotId is sourceUrl, getCoverUrl is tag,
	 * getStaleMinute is retryCount and getExpires is expireTime. Calling setRetryCount or
	 * setExpireTime therefore also changes what these return.
	 */
	public String getSlotId() { return sourceUrl; }
	public String getCoverUrl() { return tag; }
	public int getStaleMinute() { return retryCount; }
	public long getExpires() { return expireTime; }
	public long getRowId() { return rowId; }
	public void setRowId(long rowId) { this.rowId = rowId; }
	public String getTrackId() { return trackId; }
	public void setTrackId(String trackId) { this.trackId = trackId; }
	public String getTextureUrl() { return textureUrl; }
	public void setTextureUrl(String textureUrl) { this.textureUrl = textureUrl; }
	public String getJsonCache() { return jsonCache; }
	public void setJsonCache(String jsonCache) { this.jsonCache = jsonCache; }
	public int getItemId() { return itemId; }
	public void setItemId(int itemId) { this.itemId = itemId; }
	public int getPreStatus() { return preStatus; }
	public void setPreStatus(int preStatus) { this.preStatus = preStatus; }
}
