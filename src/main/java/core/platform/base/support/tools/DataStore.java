package core.platform.base.support.tools;

import android.content.Context;

import app.util.MmkvStorage;

/** Reads a text value that the app keeps in its key-value store, for the native side ("" for a value of another type). */
public class DataStore {

    public static String read(Context context, String key) {
        Object value = context.getSharedPreferences(MmkvStorage.NAME, Context.MODE_PRIVATE).getAll().get(key);
        return value instanceof String ? (String) value : "";
    }
}
