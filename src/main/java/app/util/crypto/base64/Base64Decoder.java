package app.util.crypto.base64;

import android.util.Base64;

/** Plain base64, as EncodedStringDecoder calls it: the bytes of the text and android.util.Base64 flags. */
public class Base64Decoder {

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
