/*
 * Base helper for cutout handling on API 26 to 28. By default it reports no cutout. Its insets
 * come from a dimension resource looked up by name, placed on the edge given by the display
 * rotation. Subclasses override isCutoutSupported and may replace getSafeInsets while reusing
 * createRotationInsets.
 */
package app.display.cutout.compat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import app.util.crypto.EncodedStringDecoder
import app.util.crypto.StringDecoder
import java.lang.reflect.InvocationTargetException

open class SafeInsetHelper
{
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun isCutoutSupported(context: Context): Boolean
    {
        return false
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getSafeInsets(context: Context): Rect
    {
        val resourceName = StringDecoder.decodeString(byteArrayOf(), 173)
        val resourceType = StringDecoder.decodeString(byteArrayOf(), 251)
        val resourcePackage = EncodedStringDecoder.decodeString(byteArrayOf(), 160)
        // getIdentifier returns 0 when no resource matches. In that case the inset is 0, rather
        // than calling getDimensionPixelOffset with an invalid id.
        val resourceId = context.resources.getIdentifier(resourceName, resourceType, resourcePackage)
        return createRotationInsets(context, if (resourceId > 0) context.resources.getDimensionPixelOffset(resourceId) else 0)
    }

    // Puts the inset on the edge matching the current display rotation; other rotations get none
    fun createRotationInsets(context: Context, insets: Int): Rect
    {
        // The system service is fetched by a name decoded at runtime, and the result is cast to
        // WindowManager.
        @Suppress("DEPRECATION")
        val rotation = (context.getSystemService(StringDecoder.decodeString(byteArrayOf(), 230)) as WindowManager).defaultDisplay.rotation
        // A new zeroed Rect is built on each call, so only one edge is ever set. For example,
        // ROTATION_90 with an inset of 80 gives left = 80 and the other edges 0.
        val rect = Rect(0, 0, 0, 0)
        return when (rotation)
        {
            Surface.ROTATION_0   -> rect.apply { top = insets }
            Surface.ROTATION_90  -> rect.apply { left = insets }
            Surface.ROTATION_270 -> rect.apply { right = insets }
            else                 -> rect
        }
    }
}
