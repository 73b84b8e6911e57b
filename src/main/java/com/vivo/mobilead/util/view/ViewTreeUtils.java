/*
 * Inspects a view and its chain of ancestors to report how it shows on screen: effective
 * visibility, alpha as an integer percentage, screen bounds, and which later siblings at any level
 * intersect its global visible rect. Each ancestor walk climbs getParent() only while the parent
 * is a ViewGroup, so it stops at the top of the hierarchy. The two overlap searches share absRect
 * and indexOfChild, and they return null as soon as an ancestor is not VISIBLE. Separately,
 * isExposureAllowed compares a material count with a limit taken from click info. No state is kept
 * between calls.
 */
package com.vivo.mobilead.util.view;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdMaterial2;

import com.vivo.mobilead.model.AdClickInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewTreeUtils {
   /**
    * Allows exposure unless a limit applies and has been reached; a null model, null click info,
    * limit -1, a null material or an unlimited material all allow it. For example, with limit 3, a
    * count of 3 blocks and a count of 2 allows.
    */
   public static boolean isExposureAllowed(AdModel adModel, AdClickInfo clickInfo) {
      if (adModel == null) {
         return true;
      } else if (clickInfo == null) {
         return true;
      } else if (clickInfo.limit == -1) {
         return true;
      } else {
         AdMaterial2 material = adModel.getMaterial();
         if (material != null && !material.isUnlimited() && material.getCount() >= clickInfo.limit) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Builds the view's own name and alpha entry, then appends one separator-prefixed entry for
    * each ViewGroup ancestor. Ancestors are listed whatever their own visibility; only the
    * starting view must be VISIBLE, otherwise the result is "".
    */
   public static String describeViewChain(View view) {
      if (view != null && view.getVisibility() == View.VISIBLE) {
         StringBuilder builder = new StringBuilder();
         builder.append(describeViewAlpha(view));
         View group = view;

         while(group.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup)group.getParent();
            builder.append(app.util.crypto.StringDecoder.decode(new byte[]{-42}, 237));
            StringBuilder entry = new StringBuilder();
            entry.append(parent.getClass().getSimpleName());
            entry.append(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 34));
            // An alpha of exactly 0 is reported as 100, the same rule as in describeViewAlpha;
            // 0.755 truncates to 75.
            entry.append((int)((parent.getAlpha() == 0.0F ? 1.0F : parent.getAlpha()) * 100.0F));
            builder.append(entry.toString());
            group = parent;
         }

         return builder.toString();
      } else {
         return "";
      }
   }

   /**
    * Returns the view's alpha percentage, lowered to that of the first ancestor found to be more
    * transparent. For example, view 0.8, parent 1.0, grandparent 0.5 and great-grandparent 0.2
    * gives 50, because the walk stops at the grandparent. Returns -1 for null or if reading the
    * hierarchy throws.
    */
   public static int getVisibleAlphaLevel(View view) {
      if (view == null) {
         return -1;
      } else {
         float alpha;
         try {
            // Only the view's own alpha of 0 is treated as fully opaque; an ancestor with alpha 0
            // is compared as it is, so it yields 0.
            if (view.getAlpha() == 0.0F) {
               alpha = 1.0F;
            } else {
               alpha = view.getAlpha();
            }

            View group = view;

            // Walks up until an ancestor is more transparent than the view
            while(group.getParent() instanceof ViewGroup) {
               group = (ViewGroup)group.getParent();
               if (group.getAlpha() < alpha) {
                  alpha = group.getAlpha();
                  break;
               }
            }
         } catch (Exception e) {
            return -1;
         }

         return (int)(alpha * 100.0F);
      }
   }

   /**
    * Alpha percentage of the view alone, ignoring ancestors; -1 when the view is null or not
    * VISIBLE, and 100 when its alpha is 0.
    */
   public static int getViewAlphaPercent(View view) {
      if (view != null && view.getVisibility() == View.VISIBLE) {
         float alpha;
         if (view.getAlpha() == 0.0F) {
            alpha = 1.0F;
         } else {
            alpha = view.getAlpha();
         }

         return (int)(alpha * 100.0F);
      } else {
         return -1;
      }
   }

   /**
    * Collects a JSON entry for every sibling that comes after the view, or after any of its
    * ancestors, in the parent's child order and whose absolute global visible rect intersects the
    * view's. Returns null if the view isn't VISIBLE, has no visible global rect, or has an
    * ancestor that isn't VISIBLE. An empty array means nothing overlaps.
    */
   public static JSONArray getOverlappingViews(View view) {
      if (view != null && view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect())) {
         Rect visibleRect = new Rect();
         view.getGlobalVisibleRect(visibleRect);
         // Both rects go through absRect before comparing, so they are tested on absolute
         // coordinates, for example Rect(-20, 10, 80, 60) is tested as (20, 10, 80, 60).
         absRect(visibleRect);
         JSONArray array = new JSONArray();

         ancestors:
         while(view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
               // Any partial results already gathered are dropped when a hidden ancestor is met.
               return null;
            }

            // If the view isn't found in the parent, index equals the child count, so the first
            // increment passes the end and this level adds nothing.
            int index = indexOfChild(view, parent);

            // Only siblings drawn above the view can cover it
            while(true) {
               ++index;
               View child;
               if (index >= parent.getChildCount()) {
                  // After the last sibling, the parent becomes the current view, and its own later
                  // siblings are checked against the original rect.
                  view = parent;
                  continue ancestors;
               }

               child = parent.getChildAt(index);
               Rect childRect = new Rect();
               child.getGlobalVisibleRect(childRect);
               absRect(childRect);
               // Rect.intersects needs a real overlap; rects that only share an edge don't match.
               if (Rect.intersects(visibleRect, childRect)) {
                  JSONObject json = buildViewRectJson(child);
                  // A matching child that isn't VISIBLE yields null here and is skipped.
                  if (json != null) {
                     array.put(json);
                  }
               }
            }
         }

         return array;
      } else {
         return null;
      }
   }

   /**
    * Maps the view's simple class name to its screen bounds string, so each sibling gets its own
    * one-key object. Returns null for a view that is null or not VISIBLE, or when JSONObject.put
    * throws.
    */
   private static JSONObject buildViewRectJson(View view) {
      if (view != null && view.getVisibility() == View.VISIBLE) {
         int[] location = new int[2];
         view.getLocationOnScreen(location);
         int left = location[0];
         int top = location[1];
         // Right and bottom are derived from the screen location plus size: location (100, 200)
         // with width 50 and height 30 gives 100, 200, 150, 230, joined by decoded separators.
         String bounds = left + app.util.crypto.StringDecoder.decode(new byte[]{-74}, 154) + top + app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 8) + (left + view.getWidth()) + app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 89) + (top + view.getHeight());

         try {
            JSONObject json = new JSONObject();
            json.put(view.getClass().getSimpleName(), bounds);
            return json;
         } catch (Exception e) {
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Same left, top, right, bottom values as buildViewRectJson, returned as a bare string; "" for
    * a view that is null or not VISIBLE.
    */
   public static String getViewRectString(View view) {
      if (view != null && view.getVisibility() == View.VISIBLE) {
         int[] location = new int[2];
         view.getLocationOnScreen(location);
         int left = location[0];
         int top = location[1];
         return left + app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 254) + top + app.util.crypto.StringDecoder.decode(new byte[]{87}, 123) + (left + view.getWidth()) + app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 186) + (top + view.getHeight());
      } else {
         return "";
      }
   }

   /**
    * Joins the overlap descriptions with a decoded separator placed only between kept entries; ""
    * when the overlap search returns null.
    */
   public static String getOverlappingNames(View view) {
      List<String> descriptions = collectOverlappingDescriptions(view);
      if (descriptions == null) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder();
         int count = 0;

         for (String description : descriptions) {
            // Empty entries come from overlapping children that aren't VISIBLE; count makes the
            // separator come before every kept entry except the first.
            if (!TextUtils.isEmpty(description)) {
               if (count > 0) {
                  builder.append(app.util.crypto.StringDecoder.decode(new byte[]{-81}, 148));
               }

               builder.append(description);
               ++count;
            }
         }

         return builder.toString();
      }
   }

   /**
    * Simple class name followed by the left, top, right and bottom screen values, each pair split
    * by a decoded separator.
    */
   private static String describeView(View view) {
      if (view != null && view.getVisibility() == View.VISIBLE) {
         int[] location = new int[2];
         view.getLocationOnScreen(location);
         int left = location[0];
         int top = location[1];
         return view.getClass().getSimpleName() + app.util.crypto.StringDecoder.decode(new byte[]{55}, 13) + left + app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 17) + top + app.util.crypto.StringDecoder.decode(new byte[]{104}, 68) + (left + view.getWidth()) + app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 75) + (top + view.getHeight());
      } else {
         return "";
      }
   }

   /**
    * Same ancestor and sibling walk as getOverlappingViews, but each hit is stored as a
    * describeView string, which is "" for a child that isn't VISIBLE.
    */
   private static List<String> collectOverlappingDescriptions(View view) {
      if (view != null && view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect())) {
         Rect visibleRect = new Rect();
         view.getGlobalVisibleRect(visibleRect);
         absRect(visibleRect);
         ArrayList<String> descriptions = new ArrayList<>();

         ancestors:
         while(view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
               return null;
            }

            int index = indexOfChild(view, parent);

            while(true) {
               ++index;
               if (index >= parent.getChildCount()) {
                  view = parent;
                  continue ancestors;
               }

               View child = parent.getChildAt(index);
               Rect childRect = new Rect();
               child.getGlobalVisibleRect(childRect);
               absRect(childRect);
               if (Rect.intersects(visibleRect, childRect)) {
                  descriptions.add(describeView(child));
               }
            }
         }

         return descriptions;
      } else {
         return null;
      }
   }

   /**
    * Returns the view's own visibility if it isn't VISIBLE, or else that of the nearest ancestor
    * that isn't VISIBLE, or else VISIBLE. For example, a VISIBLE view under a GONE parent returns
    * GONE; null counts as GONE.
    */
   public static int getEffectiveVisibility(View view) {
      if (view == null) {
         return View.GONE;
      } else {
         int visibility = view.getVisibility();
         View group = view;
         if (visibility != View.VISIBLE) {
            return view.getVisibility();
         } else {
            while(group.getParent() instanceof ViewGroup) {
               group = (ViewGroup)group.getParent();
               if (group.getVisibility() != View.VISIBLE) {
                  return group.getVisibility();
               }
            }

            return View.VISIBLE;
         }
      }
   }

   /**
    * True only when the view and each ViewGroup ancestor up to the root are VISIBLE; alpha and
    * on-screen position are not considered.
    */
   public static boolean isAllAncestorsVisible(View view) {
      if (view != null && view.getVisibility() == View.VISIBLE) {
         while(view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
               return false;
            }

            view = parent;
         }

         return true;
      } else {
         return false;
      }
   }

   private static String describeViewAlpha(View view) {
      if (view == null) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append(view.getClass().getSimpleName());
         builder.append(app.util.crypto.StringDecoder.decode(new byte[]{93}, 103));
         builder.append((int)((view.getAlpha() == 0.0F ? 1.0F : view.getAlpha()) * 100.0F));
         return builder.toString();
      }
   }

   /**
    * Replaces each edge with its absolute value in place; a null rect is ignored.
    */
   private static void absRect(Rect rect) {
      if (rect != null) {
         rect.set(Math.abs(rect.left), Math.abs(rect.top), Math.abs(rect.right), Math.abs(rect.bottom));
      }
   }

   // Returns the child count when the view is not found
   private static int indexOfChild(View view, ViewGroup group) {
      int index = 0;

      while(true) {
         if (index >= group.getChildCount()) {
            break;
         }

         if (group.getChildAt(index) == view) {
            break;
         }

         ++index;
      }

      return index;
   }
}
