package app.util;

import android.content.Context;

/** Names this installation of the app: its package, from which ConfigManager finds its string table asset. */
public class ChannelProvider {

    public static String getInstallId(Context context) {
        return context.getPackageName();
    }
}
