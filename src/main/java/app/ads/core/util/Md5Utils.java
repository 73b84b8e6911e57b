/*
 * Computes message digests of strings and files and turns each digest into text. Each byte's high
 * and low four bits pick entries from a 16-entry table of decoded strings. Both the digest
 * algorithm and the string encoding are named by decoded strings. md5String and md5 digest a
 * string's encoded bytes, while md5File streams a file through the digest; both pass the result to
 * bytesToHex, which calls toHex for each byte.
 */
package app.ads.core.util;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Utils {
    /**
     * Indexed by a value from 0 to 15; toHex picks two entries per byte.
     */
    public static final String[] hexDigits = {
            EncodedStringDecoder.decodeString(
                new byte[]{},
                29
            ),
            EncodedStringDecoder.decodeString(
                new byte[]{},
                11
            ),
            EncodedStringDecoder.decodeString(
                new byte[]{},
                229
            ),
            EncodedStringDecoder.decodeString(
                new byte[]{},
                115
            ),
            StringDecoder.decodeString(
                new byte[]{},
                124
            ),
            StringDecoder.decodeString(new byte[]{},
                163
            ),
            StringDecoder.decodeString(
                new byte[]{},
                69
            ), StringDecoder.decodeString(
                new byte[]{},
                19
            ),
            StringDecoder.decodeString(
                new byte[]{},
                82
            ),
            StringDecoder.decodeString(
                new byte[]{},
                93
            ),
            StringDecoder.decodeString(
                new byte[]{},
                158
            ),
            EncodedStringDecoder.decodeString(
                new byte[]{},
                140
            ),
            StringDecoder.decodeString(
                new byte[]{},
                68
            ),
            StringDecoder.decodeString(
                new byte[]{},
                29
            ),
            EncodedStringDecoder.decodeString(
                new byte[]{},
                27
            ),
            StringDecoder.decodeString(
                new byte[]{},
                82
            )
    };

    public static String md5String(String s) {
        String result = null;
        try {
            // A null s throws NullPointerException here, which is caught below, so null is
            // returned. If the algorithm or encoding lookup fails after this copy, the input text
            // is returned unchanged.
            result = new String(s);
            MessageDigest md5 = MessageDigest.getInstance(
                StringDecoder.decodeString(
                    new byte[]{},
                    164
                )
            );
            result = bytesToHex(md5.digest(result.getBytes(
                            EncodedStringDecoder
                                    .decodeString(
                                            new byte[]{},
                            60
                                    )
                            )
                    )
            );
        } catch (Exception ignored) {
        }
        return result;
    }

    public static String toHex(byte b) {
        int temp = b;
        // Java bytes are signed, so -1 becomes 255, which gives table indices 15 and 15; 42 gives
        // indices 2 and 10.
        if (temp < 0) temp += 256;
        return hexDigits[temp / 16] + hexDigits[temp % 16];
    }

    public static String md5File(File file) {
        // A null or missing file gives an empty string, and so does any failure while reading or
        // digesting, because result is only set after the whole file has been read.
        if (null == file || !file.exists()) return "";
        FileInputStream fis = null;
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance(
                EncodedStringDecoder.decodeString(
                    new byte[]{},
                    241
                )
            );
            fis = new FileInputStream(file);
            // Reads in 16 KiB chunks; read returns -1 at end of file, which ends the loop.
            byte[] buffer = new byte[16384];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, len);
            }
            result = bytesToHex(md5.digest());
        } catch (Exception ignored) {
        } finally {
            try {
                // Errors from close are ignored and do not change the result already computed.
                if (fis != null) fis.close();
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    public static String bytesToHex(byte[] mds) {
        StringBuffer sb = new StringBuffer();
        // Bytes are rendered in array order with the high part first, so a 16-byte digest yields
        // 32 table entries.
        for (int i = 0; i < mds.length; i++) sb.append(toHex(mds[i]));
        return sb.toString();
    }

    /**
     * Delegates to md5String, so it behaves the same way on null input and on failure.
     */
    public static String md5(String s) {
        return md5String(s);
    }
}
