/*
 * Sorts the device's SIM into one of three operator groups, or 0 when none matches, and builds an
 * MD5 request signature from a parameter map. getOperatorType checks the SIM operator code against
 * three prefixes per group. It falls back to the first six characters of the SIM serial number
 * only when that code is null. buildSign joins the sorted non-empty pairs except one excluded key,
 * appends a secret from Utils, and uppercases the digest.
 */
package app.pay.dialog;

import app.ads.core.util.Md5Utils;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * SIM 运营商识别与签名工具类
 * 
 */
public class SimOperatorUtil {

	/**
	 * 根据 SIM 卡信息判断运营商类型
	 * 
	 * @param context 上下文
	 * @return 0 表示未识别，否则为 1、2、3 之一
	 */
	public static int getOperatorType(Context context) {
		// The cast assumes the named service is a TelephonyManager; a null return would throw at
		// the next call.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(EncodedStringDecoder.decodeString(new byte[]{}, 192));
		
		String operator = telephonyManager.getSimOperator();

		if (operator != null) {
			// 按 SIM 运营商代码的前缀判断
			if (operator.startsWith(EncodedStringDecoder.decodeString(new byte[]{}, 151))
					|| operator.startsWith(EncodedStringDecoder.decodeString(new byte[]{}, 220))
					|| operator.startsWith(StringDecoder.decode(new byte[]{}, 142))) {
				return 1;
			} else if (operator.startsWith(StringDecoder.decode(new byte[]{}, 212))
					|| operator.startsWith(EncodedStringDecoder.decodeString(new byte[]{}, 173))
					|| operator.startsWith(EncodedStringDecoder.decodeString(new byte[]{}, 107))) {
				return 2;
			} else if (operator.startsWith(StringDecoder.decode(new byte[]{}, 9))
					|| operator.startsWith(EncodedStringDecoder.decodeString(new byte[]{}, 50))
					|| operator.startsWith(StringDecoder.decode(new byte[]{}, 187))) {

				return 3;
			}
		} else {
			// 取不到运营商代码时，按 SIM 卡序列号的前 6 位判断
			String imsiStr = telephonyManager.getSimSerialNumber();

			// The trimmed serial must be longer than six characters, so a serial of exactly six is
			// never compared.
			if(imsiStr != null && imsiStr.trim().length() > 6) {

				imsiStr = imsiStr.trim().substring(0, 6);
				
				if (imsiStr.equals(EncodedStringDecoder.decodeString(new byte[]{}, 48))) {
					return 1;
				} else if (imsiStr.equals(StringDecoder.decode(new byte[]{}, 4))) {
					return 2;
				} else if (imsiStr.equals(EncodedStringDecoder.decodeString(new byte[]{}, 55))) {
					return 3;
				}
			}		
		}

		// Reached when neither path matched a group, including a serial that was null or too
		// short.
		return 0;
	}

	/**
	 * 生成签名
	 * <p>
	 * 按键排序拼接所有非空参数（跳过一个特定的键），追加密钥后取 MD5 并转为大写。
	 * 
	 * @param mapValue
	 *            参与签名的参数
	 * @return 签名字符串
	 */
	public static String buildSign(final HashMap<String, String> mapValue) {
		// 按键排序后拼接
		StringBuffer sb = new StringBuffer();
		// TreeMap orders keys in natural String order, for example "amount" before "mode", which
		// makes the signed text independent of HashMap order. A null key in mapValue throws
		// NullPointerException here.
		TreeMap<String, String> map = new TreeMap<String, String>(mapValue);
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// Null and empty values are left out together with their keys.
			if (entry.getValue() != null && entry.getValue().length() > 0) {
				// One fixed key is never signed, even when it has a value.
				if(!StringDecoder.decode(new byte[]{}, 42).equals(entry.getKey())) {
					sb.append(entry.getKey()).append(StringDecoder.decode(new byte[]{}, 101))
							.append(entry.getValue()).append(EncodedStringDecoder.decodeString(new byte[]{}, 13));
				}
			}
		}
		// The secret is added once, after all pairs and a fixed separator, so it takes no part in
		// the key sorting.
		sb.append(StringDecoder.decode(new byte[]{}, 176)).append(Utils.getSignSecret());

		// Uppercasing fixes the letter case of the result, whatever case Md5Utils returns.
		return Md5Utils.md5(sb.toString()).toUpperCase();

	}

}
