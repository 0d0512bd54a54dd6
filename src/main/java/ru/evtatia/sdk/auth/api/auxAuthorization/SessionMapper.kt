package ru.evtatia.sdk.auth.api.auxAuthorization

import ru.evtatia.sdk.two_fa.api.model.ApiSessionType
import ru.evtatia.sdk.two_fa.api.model.SessionApi
import ru.evtatia.sdk.two_fa.api.model.SessionEmailApi
import ru.evtatia.sdk.two_fa.api.model.SessionPhoneApi
import ru.evtatia.sdk.two_fa.api.model.SessionSmsApi
import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.domain.SessionType

/**
 * The domain session for the server's one; the code went to the phone or the email.
 */
internal fun SessionApi.toSession(): Session = when (this) {
    is SessionSmsApi ->
        Session(type.toSessionType(), phone, codeLength, attemptsLeft, validUntil, nextAvailableFrom)
    is SessionPhoneApi ->
        Session(type.toSessionType(), phone, codeLength, attemptsLeft, validUntil, nextAvailableFrom)
    is SessionEmailApi ->
        Session(type.toSessionType(), email, codeLength, attemptsLeft, validUntil, nextAvailableFrom)
}

/**
 * Both enums list the same constants, so they match by name.
 */
internal fun ApiSessionType.toSessionType(): SessionType = SessionType.valueOf(name)
