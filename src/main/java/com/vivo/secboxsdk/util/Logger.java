/*
 * Wraps android.util.Log error and info calls, prefixing every tag with one fixed string.
 */
package com.vivo.secboxsdk.util;

import app.util.crypto.EncodedStringDecoder;

import android.util.Log;

public final class Logger {
   private static String buildTag(String tag) {
      // String.valueOf turns a null tag into the text null, so concat never receives null.
      return EncodedStringDecoder.decodeString(new byte[0], 240).concat(String.valueOf(tag));
   }

   public static int error(String tag, String msg) {
      return Log.e(buildTag(tag), msg);
   }

   public static int info(String tag, String msg) {
      return Log.i(buildTag(tag), msg);
   }

   public static int errorWithThrowable(String tag, String msg, Throwable tr) {
      return Log.e(buildTag(tag), msg, tr);
   }
}
