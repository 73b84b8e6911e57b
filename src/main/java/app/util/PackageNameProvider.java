package app.util;

import android.content.Context;

/** Names this installation of the app: its package, from which ConfigManager finds its string table asset. */
public class PackageNameProvider {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
