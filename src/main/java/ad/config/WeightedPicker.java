/*
 * Reads a JSON object holding two parallel arrays, one of entry objects and one of integer
 * weights. It picks one entry with probability proportional to its weight. Any exception ends in
 * the catch, is logged with its message, and becomes the (-1, -1) fallback. A missing array,
 * mismatched lengths, an unreadable weight and a non-positive total all take that path. Empty
 * input returns the same pair directly.
 */
package ad.config;

import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.util.Pair;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeightedPicker {

    // 按权重随机选出一项，返回其两个整数字段；失败返回 (-1, -1)
    public static Pair<Integer, Integer> pick(String jsonStr) {
        try {
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 245), EncodedStringDecoder.decodeString(new byte[]{}, 250) + jsonStr);
            // A jsonStr that is null or not valid JSON throws here and goes straight to the catch.
            JSONObject json = new JSONObject(jsonStr);
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 76), EncodedStringDecoder.decodeString(new byte[]{}, 24) + json);

            JSONArray ids = json.optJSONArray(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 190));
            JSONArray weights = json.optJSONArray(EncodedStringDecoder.decodeString(new byte[]{}, 197));
            // Weight i belongs to entry i, so the lengths must match, and a mismatch throws into
            // the catch. If either key is absent, optJSONArray gives null and this call throws,
            // which is caught the same way.
            if (weights.length() != ids.length()) throw new Exception(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 223));
            if (ids.length()==0) {
                return new Pair<>(-1,-1);
            }
            // A lone entry is returned without reading any weight, so its weight may be anything,
            // even zero. Field lookups default to -1 when a key is absent, so a pair can hold one
            // real value and one -1.
            if (ids.length() == 1) {
                JSONObject single = ids.getJSONObject(0);
                int pid = single.optInt(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 195), -1);
                int aid = single.optInt(EncodedStringDecoder.decodeString(new byte[]{}, 37), -1);
                return new Pair<>(pid, aid);
            }

            // 总权重
            int sum = 0;
            // getInt throws for a weight it cannot read as an int, which lands in the catch. The
            // total feeds Random.nextInt, which throws when it is not positive, for example when
            // all weights are 0. The catch turns that into (-1, -1).
            for (int i = 0; i < weights.length(); i++) {
                sum += weights.getInt(i);
            }

            // 随机一个 [0,sum)
            int rnd = new Random().nextInt(sum);
            Logger.logWithStackTrace(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 229), EncodedStringDecoder.decodeString(new byte[]{}, 246) + sum);
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 241), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 223) + rnd);

            // 区间叠加找命中
            int accumulate = 0;
            // Entry i owns the slice from the previous running total up to, but not including, the
            // new one. With weights 3, 1 and 6 (sum 10), rnd 0 to 2 picks index 0, rnd 3 picks
            // index 1, and rnd 4 to 9 picks index 2.
            for (int i = 0; i < weights.length(); i++) {
                accumulate += weights.getInt(i);
                if (rnd < accumulate) {

                    JSONObject obj = ids.getJSONObject(i);
                    int pid = obj.optInt(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 183), -1);
                    int aid = obj.optInt(EncodedStringDecoder.decodeString(new byte[]{}, 62), -1);

                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 174), EncodedStringDecoder.decodeString(new byte[]{}, 9) + pid);
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 158), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 19) + aid);
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 143), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 25) + i);
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 209), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 242) + weights.getInt(i));

                    return new Pair<>(pid, aid);
                }
            }
        } catch (Exception e) {
            Logger.logDebugWithThrowable(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 116), EncodedStringDecoder.decodeString(new byte[]{}, 90) + e.getMessage(), e);
        }
        // This shared fallback follows every caught exception.
        return new Pair<>(-1,-1);
    }
}
