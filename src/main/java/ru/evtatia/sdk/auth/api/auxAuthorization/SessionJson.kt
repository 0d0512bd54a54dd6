package ru.evtatia.sdk.auth.api.auxAuthorization

import com.fasterxml.jackson.annotation.JsonProperty
import org.json.JSONObject
import org.threeten.bp.LocalDateTime
import ru.evtatia.sdk.two_fa.api.model.ApiSessionType
import ru.evtatia.sdk.two_fa.api.model.SessionApi
import ru.evtatia.sdk.two_fa.api.model.SessionEmailApi
import ru.evtatia.sdk.two_fa.api.model.SessionPhoneApi
import ru.evtatia.sdk.two_fa.api.model.SessionSmsApi

/**
 * Reads the server's session JSON into the SessionApi for its type. TOTP codes go by email, so
 * TOTP sessions read as email ones; a type this SDK doesn't know reads by the field it has.
 */
internal fun JSONObject.toSessionApi(): SessionApi {
    val type = enumFromJson(getString("type"), ApiSessionType.UNKNOWN_ENUM)
    val validUntil = LocalDateTime.parse(getString("validUntil"))
    val next = LocalDateTime.parse(getString("nextAvailableFrom"))
    val length = getInt("codeLength")
    val attempts = getInt("attemptsLeft")
    return when {
        type == ApiSessionType.SMS ->
            SessionSmsApi(type, validUntil, next, getString("phone"), length, attempts)
        type == ApiSessionType.PHONE || (type == ApiSessionType.UNKNOWN_ENUM && has("phone")) ->
            SessionPhoneApi(type, validUntil, next, getString("phone"), length, attempts)
        else ->
            SessionEmailApi(type, validUntil, next, getString("email"), length, attempts)
    }
}

/**
 * The name the constant has in JSON, from its JsonProperty; null for a constant without one.
 */
internal fun Enum<*>.jsonName(): String? =
    declaringJavaClass.getField(name).getAnnotation(JsonProperty::class.java)?.value

/**
 * The constant whose JSON name is value, or fallback when none has it.
 */
internal inline fun <reified E : Enum<E>> enumFromJson(value: String?, fallback: E): E =
    enumValues<E>().firstOrNull { it.jsonName() == value } ?: fallback
