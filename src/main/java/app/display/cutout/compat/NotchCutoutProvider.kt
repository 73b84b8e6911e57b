/*
 * Reports notch support from a system property and notch insets from a resource height.
 * isCutoutSupported reads the property through getSystemProperty's reflection, and getSafeInsets
 * turns a nonzero resource height into insets via createRotationInsets, otherwise deferring to
 * SafeInsetHelper.
 */
package app.display.cutout.compat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import app.util.crypto.EncodedStringDecoder
import app.util.crypto.StringDecoder

class NotchCutoutProvider : SafeInsetHelper() {

    /**
     * Decoded once per instance, then used by getSystemProperty on each reflective lookup.
     */
    @JvmField
    val propertyClassName = StringDecoder.decrypt(byteArrayOf(), 186)

    /** Reads a system property by reflection, returning [defaultValue] if that fails. */
    @SuppressLint("PrivateApi")
    fun getSystemProperty(property: String, defaultValue: String): String {
        // The outer Throwable catch absorbs errors that the inner Exception catch lets through, so
        // any failure falls back to defaultValue.
        try {
            try {
                val clazz = Class.forName(propertyClassName)
                val methodName = StringDecoder.decrypt(byteArrayOf(), 232)
                val method = clazz.getMethod(methodName, String::class.java, String::class.java)
                return method.invoke(clazz, property, defaultValue) as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (ignore: Throwable) {
        }
        return defaultValue
    }

    override fun getSafeInsets(context: Context): Rect {
        val resourceId = context.resources.getIdentifier(
            EncodedStringDecoder.decodeString(byteArrayOf(), 148),
            EncodedStringDecoder.decodeString(byteArrayOf(), 62),
            StringDecoder.decrypt(byteArrayOf(), 36)
        )
        // A missing resource gives id 0 and height 0. For example, a height of 80 px goes to
        // createRotationInsets, while 0 uses the superclass insets.
        val notchHeight =
            if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        return if (notchHeight == 0) {
            super.getSafeInsets(context)
        } else {
            createRotationInsets(context, notchHeight)
        }
    }

    /**
     * If the property read fails, the decoded default is compared with the expected value instead.
     */
    override fun isCutoutSupported(context: Context): Boolean {
        return getSystemProperty(
            EncodedStringDecoder.decodeString(byteArrayOf(), 229),
            StringDecoder.decrypt(byteArrayOf(), 198)
        ) == StringDecoder.decrypt(byteArrayOf(), 193)
    }
}
