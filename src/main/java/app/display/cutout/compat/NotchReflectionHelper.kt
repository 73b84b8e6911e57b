/*
 * Detects a cutout and its height through a feature class loaded from the context's class loader.
 * isCutoutSupported calls one static boolean method. getSafeInsets calls a second boolean method
 * and a method that returns an int array, then takes the height from that array. It passes the
 * height to createRotationInsets, which places it on the edge that matches the current rotation.
 */
package app.display.cutout.compat

import android.content.Context
import android.graphics.Rect
import app.util.crypto.EncodedStringDecoder
import app.util.crypto.StringDecoder
import java.lang.reflect.InvocationTargetException

class NotchReflectionHelper : SafeInsetHelper()
{
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun isCutoutSupported(context: Context): Boolean
    {
        return checkNotchFlag(context)
    }

    override fun getSafeInsets(context: Context): Rect
    {
        val featureName = StringDecoder.decodeString(byteArrayOf(), 37)
        val flagMethodName = StringDecoder.decodeString(byteArrayOf(), 246)
        val valuesMethodName = EncodedStringDecoder.decodeString(byteArrayOf(), 247)
        // Every lookup, invocation or cast failure collapses to (false, 0), so no reflection error
        // escapes this method and the result is an all-zero Rect.
        val (notchExist, notchHeight) = try
        {
            val featureClass = context.classLoader.loadClass(featureName)
            val hasNotch = featureClass.getMethod(flagMethodName).invoke(featureClass) as Boolean

            val notchSize = featureClass.getMethod(valuesMethodName).invoke(featureClass)
            val values = notchSize as IntArray
            // The height comes from index 1 of the array. For example, [x, 80] with the flag true
            // gives an inset of 80, while a false flag gives 0 whatever the array holds.
            if (hasNotch) Pair(true, values[1].toString().toInt()) else Pair(false, 0)
        } catch (e: ClassNotFoundException)
        {
            e.printStackTrace(); Pair(false, 0)
        } catch (e: NoSuchMethodException)
        {
            e.printStackTrace(); Pair(false, 0)
        } catch (e: Exception)
        {
            e.printStackTrace(); Pair(false, 0)
        }
        return createRotationInsets(context, if (notchExist) notchHeight else 0)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun checkNotchFlag(context: Context): Boolean
    {
        // Unlike getSafeInsets, this only catches a missing class or method. Access and invocation
        // errors propagate to whoever called isCutoutSupported.
        try
        {
            val featureName = StringDecoder.decodeString(byteArrayOf(), 14)
            val methodName = EncodedStringDecoder.decodeString(byteArrayOf(), 53)
            val featureClass = context.classLoader.loadClass(featureName)
            val method = featureClass.getMethod(methodName)
            return method.invoke(featureClass) as Boolean
        } catch (e: ClassNotFoundException)
        {
            e.printStackTrace()
        } catch (e: NoSuchMethodException)
        {
            e.printStackTrace()
        }
        return false
    }
}
