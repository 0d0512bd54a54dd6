package ru.evtatia.sdk.auth.api.model

import android.os.Parcel
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

/** A new code was asked for too soon; one may be asked for from [nextResendFrom]. */
@Serializable
@Parcelize
@TypeParceler<WrappedOffsetDateTime, WrappedOffsetDateTimeParceler>
data class ErrorTooFrequentlyResend(val nextResendFrom: WrappedOffsetDateTime) : ProcessError()

/** Writes the time as its ISO-8601 text. */
internal object WrappedOffsetDateTimeParceler : Parceler<WrappedOffsetDateTime> {
    override fun create(parcel: Parcel) = WrappedOffsetDateTime(OffsetDateTime.parse(parcel.readString()))

    override fun WrappedOffsetDateTime.write(parcel: Parcel, flags: Int) = parcel.writeString(value.toString())
}
