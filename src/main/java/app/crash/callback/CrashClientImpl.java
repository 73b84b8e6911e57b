/*
 * Implements the crash SDK's client callbacks. Most hooks only log their arguments through Logger,
 * and a generated crash log is also reported to EventStats by file name. onGetCallbackInfo builds
 * extra crash data on request: it uses reflection to read three static fields of a class found by
 * name. It then compares eventName against three decoded names to choose the result, and for one
 * of them it also calls a static method.
 */
package app.crash.callback;

import app.util.Logger;
import stats.event.EventStats;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashClientImpl implements ICrashClient {

    /**
     * Returns the given file unchanged, so the log passed on is the same one received.
     */
    @Override
    public File onBeforeUploadLog(File file) {
        return file;
    }

    @Override
    public void onLogGenerated(File file, String crashFileName) {
        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 91),
                EncodedStringDecoder.decode(new byte[]{}, 16) + crashFileName + StringDecoder.decode(new byte[]{}, 216) + file.toString());
        // Only the crash file name goes to the event stats, not the file path.
        EventStats.reportLog(crashFileName);
    }

    @Override
    public void onClientProcessLogGenerated(String processName, File file, String crashFileName) {
    }

    @Override
    public void onAddCrashStats(String eventName, int processMode, int crashType) {
        Logger.logWithStackTrace(EncodedStringDecoder.decode(new byte[]{}, 48),
                EncodedStringDecoder.decode(new byte[]{}, 59) + eventName + EncodedStringDecoder.decode(new byte[]{}, 188) + processMode
                + StringDecoder.decode(new byte[]{}, 118) + crashType);
    }

    @Override
    public void onCrashRestarting(boolean restartedBySystem) {
        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 161),
                StringDecoder.decode(new byte[]{}, 189) + restartedBySystem);
    }

    /**
     * Returns null if reflection fails, if eventName matches none of the three names, or if the
     * matching branch has nothing to give, so callers must accept null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public String onGetCallbackInfo(String eventName, boolean cancelCallback) {
        ArrayList<String> list;
        UMCrashCallback callback;
        Context context;
        Class clazz;
        // All three fields are static, so get(null) reads them without an instance. A missing
        // class or field, or a failed cast, goes to the catch and returns null before any event
        // name is checked.
        try {
            clazz = Class.forName(StringDecoder.decode(new byte[]{}, 117));

            Field listField = clazz.getDeclaredField(EncodedStringDecoder.decode(new byte[]{}, 206));
            listField.setAccessible(true);
            list = (ArrayList<String>) listField.get(null);

            Field callbackField = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, 153));
            callbackField.setAccessible(true);
            callback = (UMCrashCallback) callbackField.get(null);

            Field contextField = clazz.getDeclaredField(EncodedStringDecoder.decode(new byte[]{}, 178));
            contextField.setAccessible(true);
            context = (Context) contextField.get(null);

            Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 34),
                    EncodedStringDecoder.decode(new byte[]{}, 162) + list.size() + EncodedStringDecoder.decode(new byte[]{}, 108) + callback
                    + EncodedStringDecoder.decode(new byte[]{}, 132) + context);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 228) + throwable);
            return null;
        }
        // Builds a JSON object holding a fixed 0, a fixed string and an array with one object per
        // non-null list entry; for entries [a, null, b] the array holds two objects. A null or
        // empty list skips the block and reaches the final return null.
        if (StringDecoder.decode(new byte[]{}, 166).equals(eventName)) {
            try {
                if (null != list && list.size() > 0) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(EncodedStringDecoder.decode(new byte[]{}, 205), 0);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, 25), EncodedStringDecoder.decode(new byte[]{}, 137));
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        String temp = list.get(i);
                        if (null != temp) {
                            JSONObject obj = new JSONObject();
                            obj.put(EncodedStringDecoder.decode(new byte[]{}, 71), temp);
                            jsonArray.put(obj);
                        }
                    }
                    jsonObject.put(StringDecoder.decode(new byte[]{}, 242), jsonArray);
                    String result = jsonObject.toString();
                    // The Android log call is wrapped so that a failure there cannot stop the
                    // built result from being returned.
                    try {
                        Log.i(StringDecoder.decode(new byte[]{}, 219), EncodedStringDecoder.decode(new byte[]{}, 26) + result);
                    } catch (Throwable t) {
                    }
                    return result;
                }
            } catch (Throwable ignored) {
                return null;
            }
        } else if (EncodedStringDecoder.decode(new byte[]{}, 180).equals(eventName)) {
            try {
                // Calls a static method of the same class that takes the Context read above, and
                // returns its String result as is.
                Method method = clazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 88), Context.class);
                method.setAccessible(true);
                String result = (String) method.invoke(null, context);
                Logger.logWithStackTrace(EncodedStringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 212) + result);
                return result;
            } catch (Throwable t) {
                t.printStackTrace();
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 228) + t);
                return null;
            }
        } else if (StringDecoder.decode(new byte[]{}, 111).equals(eventName)) {
            try {
                // A null callback falls through to the final return null.
                if (null != callback) {
                    String result = callback.onCallback();
                    if (null == result) {
                        return null;
                    }
                    // The limit is checked on the trimmed text's bytes in the default charset, but
                    // the untrimmed result is what gets passed to splitByByte with 256. For
                    // example, 100 three-byte characters count as 300 bytes and are passed on.
                    if (result.trim().getBytes().length > 256) {
                        result = UMCrashUtils.splitByByte(result, 256);
                    }
                    return result;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 228) + t);
                return null;
            }
        }
        return null;
    }
}
