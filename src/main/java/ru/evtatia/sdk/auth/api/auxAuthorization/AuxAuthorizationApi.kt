package ru.evtatia.sdk.auth.api.auxAuthorization

import java.net.URLEncoder
import org.json.JSONObject
import ru.evtatia.sdk.auth.api.core.JsonResponse
import ru.evtatia.sdk.auth.api.core.exchangeJson
import ru.evtatia.sdk.two_fa.api.model.ApiSessionType
import ru.evtatia.sdk.two_fa.api.model.StartAuthSessionRuleViolationError
import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.exception.ActiveSessionIsExpiredFailure
import ru.evtatia.sdk.two_fa.exception.InvalidSecretFailure
import ru.evtatia.sdk.two_fa.exception.InvalidTokenFailure
import ru.evtatia.sdk.two_fa.exception.NoAttemptsLeftFailure
import ru.evtatia.sdk.two_fa.exception.ProcessingRequestFailure
import ru.evtatia.sdk.two_fa.exception.SafeCall
import ru.evtatia.sdk.two_fa.exception.TechnicalFailure
import ru.evtatia.sdk.two_fa.exception.VelocityCheckFailure

/**
 * Client for the two-factor backend at host: lists a process's session types, starts sessions
 * and checks their codes. Every request carries the token as a Bearer one, and every call goes
 * through SafeCall, so failures come back as the two-factor ones.
 */
class AuxAuthorizationApi(private val host: String, private val token: String) {

    /** The session types the process offers, in the server's order. */
    internal suspend fun sessionTypes(processId: String): Result<List<SessionType>> = call {
        send("GET", sessionsUrl(processId), null).toResult().map { body ->
            val types = body.getJSONArray("sessionTypes")
            List(types.length()) {
                enumFromJson(types.getString(it), ApiSessionType.UNKNOWN_ENUM).toSessionType()
            }
        }
    }

    /** Starts (or restarts) a session of the type; the server sends a new code. */
    internal suspend fun startSession(processId: String, type: SessionType): Result<Session> = call {
        val typeName = type.jsonName() ?: return@call notAvailable()
        val request = JSONObject().put("type", typeName)
        send("POST", sessionsUrl(processId), request).toResult().map { body ->
            body.getJSONObject("session").toSessionApi().toSession()
        }
    }

    /** Checks the code of the process's current session of that type. */
    internal suspend fun confirm(
        processId: String,
        type: SessionType,
        secret: String
    ): Result<ConfirmResult> = call {
        val typeName = type.jsonName() ?: return@call notAvailable()
        val request = JSONObject().put("type", typeName).put("secret", secret)
        val response = send("POST", sessionsUrl(processId) + "/confirm", request)
        val rejection = when (response.error) {
            "InvalidSecret" -> InvalidSecretFailure
            "NoAttemptsLeft" -> NoAttemptsLeftFailure
            "ActiveSessionIsExpired" -> ActiveSessionIsExpiredFailure
            else -> null
        }
        if (response.code == 400 && rejection != null) {
            val attemptsLeft = response.body.optInt("attemptsLeft", 0)
            return@call Result.success(ConfirmResult.Rejected(rejection, attemptsLeft))
        }
        val body = response.toResult().getOrElse { return@call Result.failure(it) }
        val status = body.optString("status")
        if (status == "Confirmed") {
            Result.success(ConfirmResult.Confirmed)
        } else {
            Result.failure(TechnicalFailure(status))
        }
    }

    // The request's type name, from ApiSessionType's JsonProperty; null for UNKNOWN_ENUM
    private fun SessionType.jsonName(): String? = ApiSessionType.valueOf(name).jsonName()

    private fun sessionsUrl(processId: String): String {
        val id = URLEncoder.encode(processId, "UTF-8").replace("+", "%20")
        return host.trimEnd('/') + "/2fa/processes/" + id + "/sessions"
    }

    private fun JsonResponse.toResult(): Result<JSONObject> = when {
        code in 200..299 -> Result.success(body)
        code == 401 -> Result.failure(InvalidTokenFailure)
        code == 429 -> {
            val retryAfter = if (body.has("retryAfter")) body.optInt("retryAfter") else null
            Result.failure(ProcessingRequestFailure(error, retryAfter))
        }
        code == 400 && ruleViolation() == StartAuthSessionRuleViolationError.VELOCITY_CHECK_ERROR ->
            Result.failure(VelocityCheckFailure)
        else -> Result.failure(TechnicalFailure(error ?: code.toString()))
    }

    private fun JsonResponse.ruleViolation(): StartAuthSessionRuleViolationError =
        enumFromJson(error, StartAuthSessionRuleViolationError.UNKNOWN_ENUM)

    // UNKNOWN_ENUM has no JSON name, so such a session can't be asked for
    private fun <T> notAvailable(): Result<T> =
        Result.failure(TechnicalFailure(SESSION_NOT_AVAILABLE))

    private suspend fun send(method: String, url: String, request: JSONObject?): JsonResponse =
        exchangeJson(method, url, mapOf("Authorization" to "Bearer $token"), request)

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T : Any> call(block: suspend () -> Result<T>): Result<T> =
        SafeCall.runSafely(block) as Result<T>

    private companion object {
        const val SESSION_NOT_AVAILABLE = "SessionNotAvailable"
    }
}
