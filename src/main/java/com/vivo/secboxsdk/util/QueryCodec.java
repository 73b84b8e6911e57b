/*
 * Converts between a parameter map and a query string. buildQuery URL-encodes each non-empty key
 * and value and joins the pairs with separator strings. It then URL-encodes the joined text once
 * more, so the encoded pairs and their separators are encoded a second time. parseQuery takes the
 * text after the first split match, tokenizes it and returns an insertion-ordered map, or logs and
 * returns null when parsing fails.
 */
package com.vivo.secboxsdk.util;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class QueryCodec {
   public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
      // Pairs follow the iteration order of params.keySet(). A null value is skipped by the
      // encoding check and appended as the text null.
      List<String> keys = new ArrayList<>(params.keySet());
      StringBuilder paramValueString = new StringBuilder();

      for(int i = 0; i < keys.size(); ++i) {
         String key = keys.get(i);
         String value = params.get(key);
         if (!TextUtils.isEmpty(key)) {
            key = URLEncoder.encode(key, StringDecoder.decode(new byte[0], 16));
         }

         if (!TextUtils.isEmpty(value)) {
            value = URLEncoder.encode(value, StringDecoder.decode(new byte[0], 237));
         }

         // The last pair omits the trailing separator that every earlier pair gets.
         if (i == keys.size() - 1) {
            paramValueString.append(key).append(StringDecoder.decode(new byte[0], 24)).append(value);
         } else {
            paramValueString.append(key).append(StringDecoder.decode(new byte[0], 53)).append(value).append(EncodedStringDecoder.decodeString(new byte[0], 135));
         }
      }

      return URLEncoder.encode(paramValueString.toString(), StringDecoder.decode(new byte[0], 228));
   }

   public static Map<String, String> parseQuery(String query) {
      Map<String, String> paramValueMap = new LinkedHashMap<>();
      // A null or empty query yields an empty map, whereas a parse failure below yields null, so
      // callers must handle both.
      if (TextUtils.isEmpty(query)) {
         return paramValueMap;
      } else {
         String paramValueStr = null;
         // Only text after the first split match is parsed. If the contains check fails or the
         // split has no second part, the map stays empty.
         if (query.contains(StringDecoder.decode(new byte[0], 60))) {
            String[] paramValueStrArray = query.split(EncodedStringDecoder.decodeString(new byte[0], 195), 2);
            if (paramValueStrArray != null && 2 == paramValueStrArray.length) {
               paramValueStr = paramValueStrArray[1];
            }
         }

         if (!TextUtils.isEmpty(paramValueStr)) {
            Scanner scanner = null;

            try {
               scanner = new Scanner(paramValueStr);
               scanner.useDelimiter(EncodedStringDecoder.decodeString(new byte[0], 19));

               while(scanner.hasNext()) {
                  String curStr = scanner.next();
                  // The limit of 2 splits at the first separator only, so a value may itself
                  // contain that separator. A token without the separator maps to an empty value.
                  String[] paramValueArrayStr = curStr.split(EncodedStringDecoder.decodeString(new byte[0], 120), 2);
                  if (paramValueArrayStr.length > 2) {
                     throw new SecBoxCipherException(EncodedStringDecoder.decodeString(new byte[0], 216), -1000);
                  }

                  String key = paramValueArrayStr[0];
                  String value = paramValueArrayStr.length == 1 ? "" : paramValueArrayStr[1];
                  // A repeated key raises SecBoxCipherException with code -1000 inside the try
                  // instead of overwriting the first value.
                  if (paramValueMap.containsKey(key)) {
                     throw new SecBoxCipherException(EncodedStringDecoder.decodeString(new byte[0], 202), -1000);
                  }

                  paramValueMap.put(key, value);
               }
            } catch (Exception e) {
               Logger.error(StringDecoder.decode(new byte[0], 188), new StringBuilder(EncodedStringDecoder.decodeString(new byte[0], 197)).append(e.getMessage()).toString());
               // Any Exception during parsing discards the partial map.
               paramValueMap = null;
            } finally {
               if (scanner != null) {
                  scanner.close();
               }

            }
         }

         return paramValueMap;
      }
   }
}
