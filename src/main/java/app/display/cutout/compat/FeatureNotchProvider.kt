/*
 * Decides cutout support only by whether the package manager reports a system feature named by a
 * decoded string.
 */
package app.display.cutout.compat

import android.content.Context
import app.util.crypto.StringDecoder

class FeatureNotchProvider : SafeInsetHelper() {

    override fun isCutoutSupported(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(
            StringDecoder.decrypt(byteArrayOf(), 96)
        )
    }
}
