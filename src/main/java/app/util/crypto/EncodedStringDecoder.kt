/*
 * Chains Base64Decoder.decode into StringDecoder.decrypt, so callers pass encoded bytes plus the
 * multiplier for decryption.
 */
package app.util.crypto

import app.util.crypto.base64.Base64Decoder

object EncodedStringDecoder {

    @JvmStatic
    fun decodeString(src: ByteArray, multiplier: Int): String {
        return StringDecoder.decrypt(Base64Decoder.decode(src, 0), multiplier)
    }

    /**
     * An alias for decodeString, with the same arguments and result.
     */
    @JvmStatic
    fun decode(src: ByteArray, multiplier: Int): String = decodeString(src, multiplier)
}
