/*
 * Looks up a dimension resource by name, type and package at runtime and returns its pixel size,
 * or 0 when getIdentifier finds no such resource.
 */
package app.util;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;

public class DisplayUtils {
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 29), EncodedStringDecoder.decodeString(new byte[]{}, 147));
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
