/*
 * A zero-argument factory that builds a value from data, with id choosing the result. It returns
 * an ArgumentSet built from the string, a flag for whether the string is non-empty, or a
 * KeyedPayload unpacked from a URL-safe Base64 binary record.
 */
package app.navigation2

import com.google.crypto.tink.subtle.Base64
import java.nio.ByteBuffer
import java.nio.ByteOrder
import navigation.ArgumentSet
import ru.evtatia.sdk.auth.utils.KeyedPayload

class LazyValueFactory(val data: String, val id: Int) : () -> Any {
    override fun invoke(): Any {
        return when (id) {
            0 -> {
                ArgumentSet(data)
            }

            // Only length is checked, so a string of spaces counts as non-empty.
            1 -> data.length > 0
            else -> {
                // Layout: format indicator, name length, name chars, 32 key bytes, then Base64 payload chars
                val buffer = ByteBuffer.wrap(Base64.urlSafeDecode(data)).order(ByteOrder.LITTLE_ENDIAN)
                // Fields are read in order as little-endian values. Any read past the end of the
                // data throws BufferUnderflowException.
                val formatIndicator = buffer.getShort()
                if (formatIndicator.toInt() != 1) {
                    // Any value other than 1 stops decoding before the rest of the record is read.
                    throw IllegalStateException("Corrupted formatIndicator=$formatIndicator")
                }
                val nameLength = buffer.getShort()
                // Each name character takes two bytes, so a nameLength of 3 consumes 6 bytes. A
                // negative length makes the array creation throw.
                val nameChars = Array(nameLength.toInt()) { buffer.getChar() }
                val name = nameChars.joinToString("")
                val key = ByteBuffer.allocate(32).array()
                // This fills exactly 32 bytes and throws if fewer remain.
                buffer.get(key)
                val payloadChars = ArrayList<Char>()
                // All remaining bytes are read two at a time as characters. A single leftover byte
                // makes getChar throw.
                while (buffer.hasRemaining()) {
                    payloadChars.add(buffer.getChar())
                }
                // The inner string is decoded with Base64.decode, not the URL-safe decoder used
                // for the outer layer.
                val payload = Base64.decode(payloadChars.joinToString(""))
                KeyedPayload(name, key, payload)
            }
        }
    }
}
