package ru.evtatia.sdk.two_fa.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDateTime

/**
 * A started confirmation session: where its code went, how long the code is, how many tries are
 * left, until when it lasts and from when a new code may be asked for.
 */
@Parcelize
data class Session(
    val type: SessionType,
    val destination: String,
    val codeLength: Int,
    val attemptsLeft: Int,
    val validUntil: LocalDateTime,
    val nextAvailableFrom: LocalDateTime
) : Parcelable
