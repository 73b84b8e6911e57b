package app.util;

import okio.ByteString;

/** Base64 texts (as the config assets are stored), read back as UTF-8. */
public class ByteStringUtil {

    /** The text a Base64 string holds, "" where it is not Base64. */
    public static String decodeString(String base64) {
        ByteString bytes = ByteString.decodeBase64(base64);
        return bytes == null ? "" : bytes.utf8();
    }

    /** The Base64 form of a text's UTF-8 bytes. */
    public static String encodeString(String text) {
        return ByteString.encodeUtf8(text).base64();
    }
}
