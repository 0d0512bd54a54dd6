/*
 * Lets an OffsetDateTime travel through kotlinx.serialization as one primitive string: the nested
 * Serializer writes the value's ISO-8601 text, offset included, and parses it back.
 */
package ru.evtatia.sdk.auth.api.deserializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.OffsetDateTime

/**
 * An OffsetDateTime that routes can carry: written as its ISO-8601 text.
 */
@Serializable(with = WrappedOffsetDateTime.Serializer::class)
data class WrappedOffsetDateTime(val value: OffsetDateTime) {

    object Serializer : KSerializer<WrappedOffsetDateTime> {
        override val descriptor = PrimitiveSerialDescriptor("WrappedOffsetDateTime", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: WrappedOffsetDateTime) =
            encoder.encodeString(value.value.toString())

        /**
         * Text that isn't an ISO offset date-time makes parse throw, and the decoding fails with
         * it.
         */
        override fun deserialize(decoder: Decoder) =
            WrappedOffsetDateTime(OffsetDateTime.parse(decoder.decodeString()))
    }
}
