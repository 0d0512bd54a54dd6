package ru.evtatia.sdk.two_fa.api.model

import org.threeten.bp.LocalDateTime
import serialization.NamedArg

/**
 * Phone call session data; each NamedArg key must match the response field it binds to.
 */
internal data class SessionPhoneApi(
    @NamedArg("type") override val type: ApiSessionType,
    @NamedArg("validUntil") override val validUntil: LocalDateTime,
    @NamedArg("nextAvailableFrom") override val nextAvailableFrom: LocalDateTime,
    @NamedArg("phone") val phone: String,
    @NamedArg("codeLength") val codeLength: Int,
    @NamedArg("attemptsLeft") val attemptsLeft: Int
) : SessionApi()
