package app.util;

public final class Base64Codec {
    /**
     * BASE 64 ENCODE TABLE
     */
    public static final char[] ENCODE_TABLE = new char[64];
    /**
     * BASE 64 DECODE TABLE
     */
    public static final byte[] DECODE_TABLE = new byte[128];

    /**
     * Remove whitespace from the character array in place, moving the other characters to the front.
     *
     * @param chars character array.
     * @return number of characters kept, 0 if arguments is null
     */
    public static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int p = 0;
        int len = chars.length;
        for (int i = 0; i < len; ++i) {
            if (!isWhitespace(chars[i])) {
                chars[p++] = chars[i];
            }
        }
        return p;
    }

    /**
     * Check if a character is a whitespace.
     *
     * @param w character to check.
     * @return true if the character is a whitespace.
     */
    public static boolean isWhitespace(char w) {
        return (w == ' ' || w == '\r' || w == '\n' || w == '\t');
    }

    /**
     * Check if a character is a padding.
     *
     * @param p character to check.
     * @return true if the character is a padding.
     */
    public static boolean isPadding(char p) {
        return p == '=';
    }

    /**
     * Check if a character is valid inside the BASE64 string.
     *
     * @param c character to check
     * @return true if the character is valid
     */
    public static boolean isValidBase64Char(char c) {
        return ((c < 128) && (DECODE_TABLE[c] != -1));
    }

    /**
     * Decode BASE64 to byte array.
     *
     * @param val BASE64
     * @return byte array, or null if the argument is null or not valid BASE64
     */
    public static byte[] decode(String val) {
        if (val == null) {
            return null;
        }
        char[] chars = val.toCharArray();
        int num_chars = removeWhitespace(chars);
        if (num_chars % 4 != 0) {
            // Invalid base64 string length
            return null;
        }
        int num_quantums = num_chars / 4;
        if (num_quantums == 0) {
            // Empty string
            return new byte[0];
        }
        int p = 0;
        int q = 0;
        byte[] buf = new byte[3 * num_quantums];
        for (int i = 0; i < num_quantums - 1; i++) {
            char c1 = chars[q++];
            if (!isValidBase64Char(c1)) {
                return null;
            }
            char c2 = chars[q++];
            if (!isValidBase64Char(c2)) {
                return null;
            }
            char c3 = chars[q++];
            if (!isValidBase64Char(c3)) {
                return null;
            }
            char c4 = chars[q++];
            if (!isValidBase64Char(c4)) {
                return null;
            }
            byte v1 = DECODE_TABLE[c1];
            byte v2 = DECODE_TABLE[c2];
            byte v3 = DECODE_TABLE[c3];
            byte v4 = DECODE_TABLE[c4];
            buf[p++] = (byte) ((v1 << 2) | (v2 >> 4));
            buf[p++] = (byte) (((v2 & 0xf) << 4) | ((v3 >> 2) & 0xf));
            buf[p++] = (byte) ((v3 << 6) | v4);
        }
        // Handle one (last) quantum
        byte[] result = null;
        char c1 = chars[q++];
        if (!isValidBase64Char(c1)) {
            return null;
        }
        char c2 = chars[q++];
        if (!isValidBase64Char(c2)) {
            return null;
        }
        byte v1 = DECODE_TABLE[c1];
        byte v2 = DECODE_TABLE[c2];
        char c3 = chars[q++];
        char c4 = chars[q];
        if (isValidBase64Char(c3) && isValidBase64Char(c4)) {
            // No '=' at the end of the quantum
            byte v3 = DECODE_TABLE[c3];
            byte v4 = DECODE_TABLE[c4];
            buf[p++] = (byte) ((v1 << 2) | (v2 >> 4));
            buf[p++] = (byte) (((v2 & 0xf) << 4) | ((v3 >> 2) & 0xf));
            buf[p++] = (byte) ((v3 << 6) | v4);
            result = buf;
        } else if (isPadding(c3) && isPadding(c4)) {
            // '==' at the end of the quantum
            if ((v2 & 0xf) != 0) {
                // Invalid base64 string: low bits must be zero
                return null;
            }
            result = new byte[p + 1];
            System.arraycopy(buf, 0, result, 0, p);
            result[p] = (byte) ((v1 << 2) | (v2 >> 4));
        } else if (!isPadding(c3) && isPadding(c4)) {
            // '=' at the end of the quantum
            byte v3 = DECODE_TABLE[c3];
            if ((v3 & 3) != 0) {
                // Invalid base64 string: low bits must be zero
                return null;
            }
            result = new byte[p + 2];
            System.arraycopy(buf, 0, result, 0, p);
            result[p++] = (byte) ((v1 << 2) | (v2 >> 4));
            result[p] = (byte) (((v2 & 0xf) << 4) | ((v3 >> 2) & 0xf));
        }
        return result;
    }

    /**
     * Encode byte array to BASE64.
     *
     * @param val byte array
     * @return BASE64 encoded string
     */
    public static String encode(byte[] val) {
        if (val == null) {
            return null;
        }
        int bit_offset = 0;
        int num_bits = 8 * val.length;
        if (num_bits == 0) {
            return "";
        }
        int padding = num_bits % 24;
        int p = 0;
        int num_quantums = (num_bits / 24);
        if (padding != 0) {
            num_quantums++;
        }
        char[] result = new char[4 * num_quantums];
        // Every 3 bytes must be encode with 4 symbols
        for (int i = 0; i < (num_bits / 24); ++i) {
            byte b1 = val[bit_offset++];
            byte b2 = val[bit_offset++];
            byte b3 = val[bit_offset++];
            int data6 = (b1 >> 2);
            if ((b1 & 0x80) != 0) {
                data6 ^= 0xC0;
            }
            byte data1 = (byte) data6;
            data6 = (b2 >> 4);
            if ((b2 & 0x80) != 0) {
                data6 ^= 0xF0;
            }
            byte data2 = (byte) ((b1 & 3) << 4 | data6);
            data6 = (b3 >> 6);
            if ((b3 & 0x80) != 0) {
                data6 ^= 0xFC;
            }
            byte data3 = (byte) ((b2 & 0xf) << 2 | data6);
            byte data4 = (byte) (b3 & 0x3f);
            result[p++] = ENCODE_TABLE[data1];
            result[p++] = ENCODE_TABLE[data2];
            result[p++] = ENCODE_TABLE[data3];
            result[p++] = ENCODE_TABLE[data4];
        }
        if (padding == 8) {
            byte b1 = val[bit_offset++];
            int data6 = (b1 >> 2);
            if ((b1 & 0x80) != 0) {
                data6 ^= 0xC0;
            }
            byte data1 = (byte) data6;
            byte data2 = (byte) ((b1 & 3) << 4);
            result[p++] = ENCODE_TABLE[data1];
            result[p++] = ENCODE_TABLE[data2];
            result[p++] = '=';
            result[p] = '=';
        } else if (padding == 16) {
            byte b1 = val[bit_offset++];
            byte b2 = val[bit_offset];
            int data6 = (b1 >> 2);
            if ((b1 & 0x80) != 0) {
                data6 ^= 0xC0;
            }
            byte data1 = (byte) data6;
            data6 = (b2 >> 4);
            if ((b2 & 0x80) != 0) {
                data6 ^= 0xF0;
            }
            byte data2 = (byte) ((b1 & 3) << 4 | data6);
            byte data3 = (byte) ((b2 & 0xf) << 2);
            result[p++] = ENCODE_TABLE[data1];
            result[p++] = ENCODE_TABLE[data2];
            result[p++] = ENCODE_TABLE[data3];
            result[p] = '=';
        }
        return new String(result);
    }

    static {
        for (int i = 0; i < DECODE_TABLE.length; ++i) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; --i) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        for (int i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 0, j = 26; i + j <= 51; ++i) {
            ENCODE_TABLE[i + j] = (char) ('a' + i);
        }
        for (int i = 0, j = 52; i + j <= 61; ++i) {
            ENCODE_TABLE[i + j] = (char) ('0' + i);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
}
