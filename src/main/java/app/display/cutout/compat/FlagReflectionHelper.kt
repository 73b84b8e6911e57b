/*
 * Reports cutout support by calling a static method through reflection with an int flag. The class
 * and method names are decoded at runtime. Inset sizes come from the inherited
 * SafeInsetHelper.getSafeInsets.
 */
package app.display.cutout.compat

import android.annotation.SuppressLint
import android.content.Context
import app.util.crypto.StringDecoder
import java.lang.reflect.InvocationTargetException

class FlagReflectionHelper : SafeInsetHelper()
{
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun isCutoutSupported(context: Context): Boolean
    {
        // The non-short-circuit `or` means both flags are always queried, and support is reported
        // if either query returns true.
        return queryFlag(0x00000020) or queryFlag(0x00000008)
    }

    @SuppressLint("PrivateApi")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun queryFlag(flag: Int): Boolean
    {
        // A missing class or method is logged and read as unsupported. Access and invocation
        // errors are not caught here and propagate as declared, and so does a non-Boolean result,
        // which fails the cast.
        try
        {
            val targetClass = Class.forName(StringDecoder.decodeString(byteArrayOf(), 55))
            val methodName = StringDecoder.decodeString(byteArrayOf(), 39)
            val method = targetClass.getMethod(methodName, Int::class.javaPrimitiveType)
            return method.invoke(targetClass, flag) as Boolean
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
