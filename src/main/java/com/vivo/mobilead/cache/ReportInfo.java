/*
 * Collects four report values, set one by one, and turns them into a JSONObject. extra and remark
 * default to "", while adId and sourceName stay null until set.
 */
package com.vivo.mobilead.cache;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.vivo.mobilead.antifraud.util.LogUtil;

import org.json.JSONObject;

public class ReportInfo {

	private String adId;

	private String extra = "";

	private String sourceName;

	private String remark = "";

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	/**
	 * org.json's put removes the key when the value is null, so an unset adId or sourceName, or
	 * any field set to null, is left out of the result. Any exception is logged and null is
	 * returned, so callers must handle null.
	 */
	public JSONObject toJson() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(StringDecoder.decodeString(
					new byte[]{},
					108), adId);
			jsonObject.put(EncodedStringDecoder.decodeString(
					new byte[]{},
					187), sourceName);
			jsonObject.put(EncodedStringDecoder.decodeString(
					new byte[]{},
					144), extra);
			jsonObject.put(EncodedStringDecoder.decodeString(
					new byte[]{},
					247), remark);
			return jsonObject;
		} catch (Exception e) {
			String errorMsg = EncodedStringDecoder.decodeString(
					new byte[]{},
					107) + e;
			LogUtil.error(EncodedStringDecoder.decodeString(
					new byte[]{},
					189), errorMsg);
		}
		return null;
	}
}
