/*
 * Maps numeric error codes to message strings and rewrites codes by prefixing digits. The message
 * table is a static SparseArray that initMessages fills on the first lookup that finds it empty.
 * getErrorMessage falls back to a fixed text and getErrorMessageOr to the caller's default. Each
 * parse method prepends a fixed prefix to the code's decimal form and parses the result, returning
 * the input unchanged if parsing fails.
 */
package com.vivo.mobilead.unified.base.errorcode;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;
import android.util.SparseArray;

public class ErrorCodeMessages {
   private static SparseArray<String> messages = new SparseArray<>();

   /**
    * With a prefix such as "4", code 12 becomes "412" and so 412. A negative code puts "-" inside
    * the string, and an int overflow also fails to parse; in both cases the original code is
    * returned.
    */
   public static int parseStatusCode(int code) {
      try {
         StringBuilder sb = new StringBuilder();
         String decodeString = EncodedStringDecoder.decodeString(new byte[]{}, 206);
         code = Integer.parseInt(sb.append(decodeString).append(code).toString());
      } catch (Exception ignored) {
      }

      return code;
   }

   public static int parseRetryCode(int code) {
      try {
         StringBuilder sb = new StringBuilder();
         String decodeString = EncodedStringDecoder.decodeString(new byte[]{}, 65);
         code = Integer.parseInt(sb.append(decodeString).append(code).toString());
      } catch (Exception ignored) {
      }

      return code;
   }

   public static int parseNetworkCode(int code) {
      try {
         StringBuilder sb = new StringBuilder();
         String decodeString = EncodedStringDecoder.decodeString(new byte[]{}, 117);
         code = Integer.parseInt(sb.append(decodeString).append(code).toString());
      } catch (Exception ignored) {
      }

      return code;
   }

   public static int parseResultCode(int code) {
      try {
         StringBuilder sb = new StringBuilder();
         String decodeString = StringDecoder.decodeString(new byte[]{}, 56);
         code = Integer.parseInt(sb.append(decodeString).append(code).toString());
      } catch (Exception ignored) {
      }

      return code;
   }

   /**
    * A code with no entry, or with an empty one, gets the fixed fallback text.
    */
   public static String getErrorMessage(int code) {
      if (messages.size() == 0) {
         initMessages();
      }

      String message = messages.get(code);
      return TextUtils.isEmpty(message) ? EncodedStringDecoder.decodeString(new byte[]{}, 58) : message;
   }

   public static int parseErrorCode(int code) {
      try {
         StringBuilder sb = new StringBuilder();
         String decodeString = StringDecoder.decodeString(new byte[]{}, 196);
         code = Integer.parseInt(sb.append(decodeString).append(code).toString());
      } catch (Exception ignored) {
      }

      return code;
   }

   /**
    * Same lookup as getErrorMessage, but the fallback is defMsg, returned as given even if null.
    */
   public static String getErrorMessageOr(int code, String defMsg) {
      if (messages.size() == 0) {
         initMessages();
      }

      String message = messages.get(code);
      return TextUtils.isEmpty(message) ? defMsg : message;
   }

   /**
    * Fills nine codes; others, such as 20004, are absent and take the fallback.
    */
   private static void initMessages() {
      messages.put(2, StringDecoder.decodeString(new byte[]{}, 205));
      messages.put(4, EncodedStringDecoder.decodeString(new byte[]{}, 199));
      messages.put(5, EncodedStringDecoder.decodeString(new byte[]{}, 32));
      messages.put(20001, StringDecoder.decodeString(new byte[]{}, 137));
      messages.put(20002, StringDecoder.decodeString(new byte[]{}, 162));
      messages.put(20003, StringDecoder.decodeString(new byte[]{}, 163));
      messages.put(20005, EncodedStringDecoder.decodeString(new byte[]{}, 170));
      messages.put(20006, StringDecoder.decodeString(new byte[]{}, 140));
      messages.put(20007, EncodedStringDecoder.decodeString(new byte[]{}, 107));
   }
}
