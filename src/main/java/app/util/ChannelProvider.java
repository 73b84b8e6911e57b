package app.util;

import android.content.Context;

public class ChannelProvider {
    /** The id the build's config asset is named after: the installed package's name. */
    public static String getInstallId(Context context) {
        return context.getPackageName();
    }
}
