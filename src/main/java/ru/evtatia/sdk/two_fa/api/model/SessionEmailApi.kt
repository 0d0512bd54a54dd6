package ru.evtatia.sdk.two_fa.api.model

import org.threeten.bp.LocalDateTime
import serialization.NamedArg

/**
 * Email session data, also used for TOTP sessions; each NamedArg key must match the response
 * field it binds to.
 */
internal data class SessionEmailApi(
    @NamedArg("type") override val type: ApiSessionType,
    @NamedArg("validUntil") override val validUntil: LocalDateTime,
    @NamedArg("nextAvailableFrom") override val nextAvailableFrom: LocalDateTime,
    @NamedArg("email") val email: String,
    @NamedArg("codeLength") val codeLength: Int,
    @NamedArg("attemptsLeft") val attemptsLeft: Int
) : SessionApi()
