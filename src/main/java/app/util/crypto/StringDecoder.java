package app.util.crypto;

import java.nio.charset.StandardCharsets;

/**
 * The one decoder of the code's hidden strings, under every name and form its callers use.
 * It hands the given bytes back as text, unchanged: no key, no table, no cipher.
 */
public class StringDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decodeString(byte[] data, int key) {
        return decode(data, key);
    }

    public static String decrypt(byte[] data, int key) {
        return decode(data, key);
    }

    public static String ByteStringDecoderAlt(byte[] data, int key) {
        return decode(data, key);
    }

    public static class TextDecoder extends StringDecoder {
    }

    public static class AlternateStringDecoder extends StringDecoder {
    }

    public static class SecondaryStringDecoder extends StringDecoder {
    }

    public static class ByteStringDecoderAlt extends StringDecoder {
    }

    public static class StringCipher extends StringDecoder {
    }
}
