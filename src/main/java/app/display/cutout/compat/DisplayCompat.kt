/*
 * Computes the part of an activity's window that is free of display cutouts. On API levels above
 * 28 it reads the platform DisplayCutout from the decor view's root window insets. On 26 up to 28
 * it hands off to a SafeInsetHelper subclass chosen by matching the device brand. Below 26 it
 * reports no cutout. getSafeAreaRect starts from the visible display frame and pulls each edge in
 * by the inset rect from whichever path applies.
 */
package app.display.cutout.compat

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import app.util.crypto.EncodedStringDecoder
import app.util.crypto.StringDecoder
import java.lang.reflect.InvocationTargetException
import java.util.Locale

object DisplayCompat
{
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasDisplayCutout(activity: Activity): Boolean
    {
        return if (Build.VERSION.SDK_INT > 28)
        {
            getDisplayCutout(activity) != null
        } else if (Build.VERSION.SDK_INT >= 26)
        {
            createBrandHelper().isCutoutSupported(activity)
        } else
        {
            false
        }
    }

    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getSafeAreaRect(activity: Activity): Rect
    {
        // The right and bottom insets are subtracted because they are distances measured from the
        // far edges. For example, a frame of (0,0,1080,2340) with a top inset of 80 becomes
        // (0,80,1080,2340).
        val visibleFrame = getVisibleFrame(activity)
        val cutout = when
        {
            Build.VERSION.SDK_INT > 28  -> getCutoutInsets(activity)
            Build.VERSION.SDK_INT >= 26 -> getOemInsets(activity)
            else                        -> Rect(0, 0, 0, 0)
        }
        visibleFrame.left += cutout.left
        visibleFrame.top += cutout.top
        visibleFrame.right -= cutout.right
        visibleFrame.bottom -= cutout.bottom
        return visibleFrame
    }

    @RequiresApi(28)
    fun getDisplayCutout(activity: Activity): DisplayCutout?
    {
        val activityDecorView = activity.window.decorView
        val windowInsets = activityDecorView.rootWindowInsets
        // rootWindowInsets can be null, for example before the decor view is attached. Callers
        // then get null and treat it as having no cutout, which gives zero insets.
        if (windowInsets != null)
        {
            return windowInsets.displayCutout
        }
        return null
    }

    // Picks the OEM-specific helper for the device brand
    @RequiresApi(26)
    fun createBrandHelper(): SafeInsetHelper
    {
        // The brand is uppercased with Locale.ROOT so the match does not depend on the device's
        // default locale. An unmatched brand falls back to the base helper, whose
        // isCutoutSupported returns false, so getOemInsets yields an empty Rect.
        return when (getBrand().uppercase(Locale.ROOT))
        {
            EncodedStringDecoder.decodeString(byteArrayOf(), 241) -> NotchReflectionHelper()
            StringDecoder.decodeString(byteArrayOf(), 142)        -> FlagReflectionHelper()
            EncodedStringDecoder.decodeString(byteArrayOf(), 48)  -> FeatureNotchProvider()
            EncodedStringDecoder.decodeString(byteArrayOf(), 22)  -> NotchCutoutProvider()
            else                                                  -> SafeInsetHelper()
        }
    }

    fun getBrand(): String
    {
        return Build.BRAND
    }

    // 获取视窗去除导航栏的矩形
    fun getVisibleFrame(activity: Activity): Rect
    {
        val visibleFrame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        return visibleFrame
    }

    // 获取 Notch 内嵌距离矩阵
    @RequiresApi(28)
    fun getCutoutInsets(activity: Activity): Rect
    {
        val cutout = getDisplayCutout(activity)
        return if (cutout == null)
        {
            Rect()
        } else
        {
            Rect(cutout.safeInsetLeft, cutout.safeInsetTop, cutout.safeInsetRight, cutout.safeInsetBottom)
        }
    }

    // 获取 OEM cutout 信息，使用了 SafeInsetHelper 自行判断生成
    @RequiresApi(26)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getOemInsets(activity: Activity): Rect
    {
        // A new helper is built on each call. getSafeInsets is only asked for insets after
        // isCutoutSupported returns true.
        val brandHelper = createBrandHelper()
        return if (brandHelper.isCutoutSupported(activity))
        {
            brandHelper.getSafeInsets(activity)
        } else
        {
            Rect()
        }
    }
}
