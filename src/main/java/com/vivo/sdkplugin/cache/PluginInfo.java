/*
 * Holds one entry's text fields. fromMap fills them from a string map and toMap writes them back,
 * and both skip every empty value. Tags travel through the map as a single joined string, which
 * joinTags builds and splitTags takes apart. getSummary and getName first look up the entry stored
 * in PluginCache under this object's adId and prefer that entry's values, so these two getters can
 * return something new when the cache changes even though the fields here stay the same.
 */
package com.vivo.sdkplugin.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class PluginInfo {
   public String source;
   public String title;
   public String adId;
   public String category;
   public String pkgVersion;
   public String iconUrl;
   public String summary;
   public String brand;
   public String extra;
   public String cover;
   public String desc;
   /**
    * Null until setTags or fromMap supplies a list; fromMap only replaces it with a list of at
    * least one tag.
    */
   public ArrayList<String> tags;
   public String contentType;

   public void setSource(String value) {
      this.source = value;
   }

   public void setCategory(String value) {
      this.category = value;
   }

   public void setPkgVersion(String value) {
      this.pkgVersion = value;
   }

   /**
    * Null or empty input is ignored and the earlier icon URL is kept, unlike the other setters,
    * which store null as given.
    */
   public void setIconUrl(String value) {
      if (TextUtils.isEmpty(value)) {
         return;
      }

      this.iconUrl = value;
   }

   public void setExtra(String value) {
      this.extra = value;
   }

   public String getSource() {
      return this.source;
   }

   public void setSummary(String value) {
      this.summary = value;
   }

   public void setTags(ArrayList<String> value) {
      this.tags = value;
   }

   public void setDesc(String value) {
      this.desc = value;
   }

   public void setTitle(String value) {
      this.title = value;
   }

   public void setCover(String value) {
      this.cover = value;
   }

   public void setContentType(String value) {
      this.contentType = value;
   }

   public void setAdId(String value) {
      this.adId = value;
   }

   public String getAdId() {
      return this.adId;
   }

   public String getCategory() {
      return this.category;
   }

   /**
    * With a non-empty adId and a cache hit, the result comes from the cached entry's own
    * getSummary, even when that is null or empty; the local summary is used only when adId is
    * empty or nothing is cached under it.
    */
   public String getSummary() {
      if (!TextUtils.isEmpty(this.adId)) {
         PluginInfo cached = PluginCache.getInstance().getEntryById(this.adId);
         if (cached != null) {
            return cached.getSummary();
         }
      }

      return this.summary;
   }

   public String getDesc() {
      return this.desc;
   }

   public void setBrand(String value) {
      this.brand = value;
   }

   /**
    * Unlike getSummary, the cached entry's title wins only when it is non-empty, so a cached entry
    * with an empty title falls back to this object's title.
    */
   public String getName() {
      if (!TextUtils.isEmpty(this.adId)) {
         PluginInfo cached = PluginCache.getInstance().getEntryById(this.adId);
         if (cached != null) {
            String name = cached.title;
            if (!TextUtils.isEmpty(name)) {
               return name;
            }
         }
      }

      return this.title;
   }

   public PluginInfo() {
   }

   /**
    * Each non-empty value found under its key is passed to the matching setter on params. A
    * missing or empty value leaves the field as it was, and a null or empty map changes nothing.
    * params must be non-null once the map has entries.
    */
   public static void fromMap(Map<String, String> map, PluginInfo params) {
      if (map != null && map.size() > 0) {
         String value;
         if (!TextUtils.isEmpty(value = map.get(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 254)))) {
            params.setSource(value);
         }

         if (!TextUtils.isEmpty(value = map.get(app.util.crypto.StringDecoder.decode(new byte[]{}, 219)))) {
            params.setAdId(value);
         }

         if (!TextUtils.isEmpty(value = map.get(app.util.crypto.StringDecoder.decode(new byte[]{}, 31)))) {
            params.setCategory(value);
         }

         if (!TextUtils.isEmpty(value = map.get(app.util.crypto.StringDecoder.decode(new byte[]{}, 234)))) {
            params.setPkgVersion(value);
         }

         if (!TextUtils.isEmpty(value = map.get(app.util.crypto.StringDecoder.decode(new byte[]{}, 77)))) {
            params.setTitle(value);
         }

         if (!TextUtils.isEmpty(value = map.get(app.util.crypto.StringDecoder.decode(new byte[]{}, 251)))) {
            params.setIconUrl(value);
         }

         if (!TextUtils.isEmpty(value = map.get(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 68)))) {
            params.setSummary(value);
         }

         if (!TextUtils.isEmpty(value = map.get(app.util.crypto.StringDecoder.decode(new byte[]{}, 110)))) {
            params.setContentType(value);
         }

         if (!TextUtils.isEmpty(value = map.get(app.util.crypto.StringDecoder.decode(new byte[]{}, 157)))) {
            params.setBrand(value);
         }

         if (!TextUtils.isEmpty(value = map.get(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 113)))) {
            params.setExtra(value);
         }

         if (!TextUtils.isEmpty(value = map.get(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 109)))) {
            params.setCover(value);
         }

         // A value made only of separators splits into an empty list, so the old tags are kept.
         if (!TextUtils.isEmpty(value = map.get(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 205)))) {
            ArrayList<String> tagList;
            if ((tagList = splitTags(value)) != null && tagList.size() > 0) {
               params.setTags(tagList);
            }
         }

         if (!TextUtils.isEmpty(value = map.get(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 44)))) {
            params.setDesc(value);
         }

      }
   }

   /**
    * Every non-empty field is put into the caller's non-null map, overwriting any value already
    * under the same key. Null and empty fields add nothing and remove nothing.
    */
   public void toMap(Map<String, String> map) {
      String value;
      if (!TextUtils.isEmpty(value = this.source)) {
         map.put(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 255), value);
      }

      if (!TextUtils.isEmpty(value = this.adId)) {
         map.put(app.util.crypto.StringDecoder.decode(new byte[]{}, 219), value);
      }

      if (!TextUtils.isEmpty(value = this.category)) {
         map.put(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 132), value);
      }

      if (!TextUtils.isEmpty(value = this.pkgVersion)) {
         map.put(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 67), value);
      }

      if (!TextUtils.isEmpty(value = this.title)) {
         map.put(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 75), value);
      }

      if (!TextUtils.isEmpty(value = this.iconUrl)) {
         map.put(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 77), value);
      }

      if (!TextUtils.isEmpty(value = this.summary)) {
         map.put(app.util.crypto.StringDecoder.decode(new byte[]{}, 219), value);
      }

      if (!TextUtils.isEmpty(value = this.contentType)) {
         map.put(app.util.crypto.StringDecoder.decode(new byte[]{}, 91), value);
      }

      if (!TextUtils.isEmpty(value = this.brand)) {
         map.put(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 75), value);
      }

      if (!TextUtils.isEmpty(value = this.extra)) {
         map.put(app.util.crypto.StringDecoder.decode(new byte[]{}, 74), value);
      }

      if (!TextUtils.isEmpty(value = this.cover)) {
         map.put(app.util.crypto.StringDecoder.decode(new byte[]{}, 55), value);
      }

      // joinTags gives null for a null or empty list and an empty string when every tag is empty,
      // so neither case writes an entry.
      if (!TextUtils.isEmpty(value = joinTags(this.tags))) {
         map.put(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 98), value);
      }

      if (!TextUtils.isEmpty(value = this.desc)) {
         map.put(app.util.crypto.StringDecoder.decode(new byte[]{}, 20), value);
      }

   }

   /**
    * Appends each non-empty tag followed by the separator, so the result also ends with one. For
    * example, tags a, empty, b give a, separator, b, separator.
    */
   private static String joinTags(ArrayList<String> tagList) {
      if (tagList != null && tagList.size() > 0) {
         StringBuilder builder = new StringBuilder();

         for (String tag : tagList) {
            if (!TextUtils.isEmpty(tag)) {
               builder.append(tag);
               builder.append(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 135));
            }
         }

         return builder.toString();
      } else {
         return null;
      }
   }

   /**
    * String.split treats the decoded separator as a regular expression and drops trailing empty
    * strings, so a trailing separator adds no piece. Empty pieces from doubled separators are
    * skipped here, and the result can be an empty list.
    */
   private static ArrayList<String> splitTags(String joined) {
      if (TextUtils.isEmpty(joined)) {
         return null;
      } else {
         ArrayList<String> tagList = new ArrayList<>();
         String[] parts;
         if ((parts = joined.split(app.util.crypto.StringDecoder.decode(new byte[]{}, 244))) != null && parts.length > 0) {
            for (String part : parts) {
               if (!TextUtils.isEmpty(part)) {
                  tagList.add(part);
               }
            }
         }

         return tagList;
      }
   }
}
