package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Stand-in for the vivo ad SDK's storage helper: external storage state and the app's storage path. */
public class StorageUtil {
    public static int storageState;
    public static boolean stateChanged;

    public static boolean isStorageBusy(Context context) {
        return Environment.MEDIA_CHECKING.equals(Environment.getExternalStorageState());
    }

    public static String getAvailablePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
