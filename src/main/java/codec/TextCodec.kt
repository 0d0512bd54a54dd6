package codec

import android.util.Base64

/** Writes bytes as text and reads them back: Base64 without line breaks. */
object TextCodec {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    fun decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)
}
