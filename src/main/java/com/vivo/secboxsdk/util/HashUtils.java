/*
 * Computes uppercase hex digests of a file's contents or of a byte array with
 * java.security.MessageDigest, and adds null-or-empty checks plus a helper that splits part of the
 * class loader's description into entries. fileDigest streams the file through the digest in
 * fixed-size chunks, while bytesDigest hashes an array in one update. Both pass the raw digest to
 * toHex. When an Exception occurs they log it through Logger and return an empty string, the same
 * value fileDigest gives for a path that is not a regular file. All members are static and share
 * no state.
 */
package com.vivo.secboxsdk.util;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
   /**
    * Returns null when the class has no class loader or the marker is absent. Otherwise it keeps
    * the loader's toString from the marker onward, removes one literal substring and every match
    * of one regular expression, and splits the rest on a regular-expression separator.
    */
   public static String[] getClassLoaderEntries() {
      ClassLoader cl = HashUtils.class.getClassLoader();
      if (cl == null) {
         return null;
      } else {
         String res = cl.toString();
         String marker = StringDecoder.decode(new byte[0], 63);
         int idx = res.indexOf(marker);
         if (idx != -1) {
            res = res.substring(idx);
            res = res.replace(EncodedStringDecoder.decodeString(new byte[0], 100), "").replaceAll(StringDecoder.decode(new byte[0], 170), "");
            return res.split(StringDecoder.decode(new byte[0], 96));
         } else {
            return null;
         }
      }
   }

   public static boolean isNullOrEmptyBytes(byte[] cipher) {
      return cipher == null || cipher.length == 0;
   }

   private static String toHex(byte[] bytes) {
      StringBuffer hex = new StringBuffer();

      for(int i = 0; i < bytes.length; ++i) {
         // Masking with 255 turns the signed byte into 0..255 before formatting: byte -1 becomes
         // 255 and prints as ff, not ffffffff.
         String h = Integer.toHexString(bytes[i] & 255);
         // Values below 16 format to a single digit (10 gives a), and only those get the extra
         // prefix appended before the digit.
         if (h.length() == 1) {
            hex.append(EncodedStringDecoder.decodeString(new byte[0], 92));
         }

         hex.append(h);
      }

      // toHexString yields lower-case digits, so the whole string is upper-cased once here; ff
      // becomes FF.
      return hex.toString().toUpperCase();
   }

   public static String fileDigest(File f) {
      if (!f.isFile()) {
         return "";
      } else {
         FileInputStream in = null;
         MessageDigest digest;
         byte[] buffer = new byte[20480];

         // The stream is closed on every exit path, each with its own log message.
         try {
            digest = MessageDigest.getInstance(StringDecoder.decode(new byte[0], 191));
            in = new FileInputStream(f);

            int len;
            // Each read fills at most 20480 bytes, and only the count it returns is fed to the
            // digest because the last chunk is usually shorter.
            while((len = in.read(buffer)) != -1) {
               digest.update(buffer, 0, len);
            }
         } catch (Exception e) {
            // An unknown algorithm or an I/O error lands here. After logging, the stream is closed
            // if it was opened and an empty string is returned. If the logging call itself throws,
            // the stream is still closed before that Throwable is rethrown.
            try {
               Logger.errorWithThrowable(StringDecoder.decode(new byte[0], 21), new StringBuilder(StringDecoder.decode(new byte[0], 105)).append(e.getMessage()).toString(), e);
            } catch (Throwable t) {
               if (in != null) {
                  try {
                     in.close();
                  } catch (IOException closeError) {
                     Logger.errorWithThrowable(StringDecoder.decode(new byte[0], 181), new StringBuilder(EncodedStringDecoder.decodeString(new byte[0], 43)).append(closeError.getMessage()).toString(), closeError);
                  }
               }

               throw t;
            }

            if (in != null) {
               try {
                  in.close();
               } catch (IOException closeError) {
                  Logger.errorWithThrowable(StringDecoder.decode(new byte[0], 35), new StringBuilder(EncodedStringDecoder.decodeString(new byte[0], 186)).append(closeError.getMessage()).toString(), closeError);
               }
            }

            return "";
         } catch (Throwable t) {
            // Throwables that are not Exceptions also close the stream and are then rethrown
            // unchanged.
            if (in != null) {
               try {
                  in.close();
               } catch (IOException closeError) {
                  Logger.errorWithThrowable(StringDecoder.decode(new byte[0], 181), new StringBuilder(EncodedStringDecoder.decodeString(new byte[0], 43)).append(closeError.getMessage()).toString(), closeError);
               }
            }

            throw t;
         }

         // This point is reached only after the read loop ends normally, so in and digest are both
         // set.
         try {
            in.close();
         } catch (IOException closeError) {
            Logger.errorWithThrowable(StringDecoder.decode(new byte[0], 248), new StringBuilder(EncodedStringDecoder.decodeString(new byte[0], 253)).append(closeError.getMessage()).toString(), closeError);
         }

         return toHex(digest.digest());
      }
   }

   public static String bytesDigest(byte[] msg) {
      try {
         // The algorithm name comes from StringDecoder; an unsupported name falls into the first
         // catch and yields an empty string.
         MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[0], 38));
         messageDigest.update(msg);
         return toHex(messageDigest.digest());
      } catch (NoSuchAlgorithmException e) {
         Logger.errorWithThrowable(EncodedStringDecoder.decodeString(new byte[0], 57), new StringBuilder(StringDecoder.decode(new byte[0], 0)).append(e.getMessage()).toString(), e);
      } catch (Exception e) {
         Logger.errorWithThrowable(StringDecoder.decode(new byte[0], 196), new StringBuilder(StringDecoder.decode(new byte[0], 110)).append(e.getMessage()).toString(), e);
      }

      return "";
   }

   public static boolean isNullOrEmptyString(String str) {
      return str == null || str.length() == 0;
   }
}
