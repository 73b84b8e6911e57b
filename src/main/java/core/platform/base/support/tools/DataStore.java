package core.platform.base.support.tools;

import android.content.Context;

import app.util.MmkvStorage;

/** Reads a value that the app keeps in its key-value store, for the native side. */
public class DataStore {

    public static String read(Context context, String key) {
        return context.getSharedPreferences(MmkvStorage.NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
