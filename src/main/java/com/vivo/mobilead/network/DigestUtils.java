/*
 * Computes a message digest of a string and returns it as lowercase hexadecimal text, with the
 * algorithm name decoded at call time and handed to MessageDigest.getInstance.
 */
package com.vivo.mobilead.network;

import app.util.crypto.EncodedStringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    // Hashes the string's bytes and returns the digest as lowercase hex
    public static final String digestHex(String source) throws NoSuchAlgorithmException {
        MessageDigest mdTemp;
        try {
            // getBytes() uses the platform default charset, so the same text can hash differently
            // on systems whose default charset differs.
            byte[] btInput = source.getBytes();
            mdTemp = MessageDigest.getInstance(EncodedStringDecoder.decode(new byte[] {
                (byte) 50, (byte) 53, (byte) 43, (byte) 113, (byte) 10
            }, 150));
            mdTemp.update(btInput);
            byte[] digest = mdTemp.digest();
            int length = digest.length;
            // Each digest byte becomes two hex characters, so a 16-byte digest yields a
            // 32-character string.
            char[] hexChars = new char[(length * 2)];
            int k = 0;
            int hexIndex = 0;
            while (k < length) {
                // The byte is sign-extended here, e.g. 0xAB becomes -85, but (value >>> 4) & 15
                // still isolates the high nibble 10, giving 'A', and value & 15 gives 11, giving
                // 'B'.
                int value = digest[k];
                int index = hexIndex + 1;
                hexChars[hexIndex] = new char[] {
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
                }[(value >>> 4) & 15];
                hexIndex = index + 1;
                hexChars[index] = new char[] {
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
                }[value & 15];
                k++;
            }
            // The lookup table is uppercase, so this call is what makes the output lowercase.
            return new String(hexChars).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
