package ru.evtatia.sdk.auth.api.auxAuthorization

import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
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

    private class Response(val code: Int, val body: JSONObject) {
        val error: String? = body.optString("error").ifEmpty { null }
    }

    // The request's type name, from ApiSessionType's NamedArg; null for UNKNOWN_ENUM
    private fun SessionType.jsonName(): String? = ApiSessionType.valueOf(name).jsonName()

    private fun sessionsUrl(processId: String): String {
        val id = URLEncoder.encode(processId, "UTF-8").replace("+", "%20")
        return host.trimEnd('/') + "/2fa/processes/" + id + "/sessions"
    }

    private fun Response.toResult(): Result<JSONObject> = when {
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

    private fun Response.ruleViolation(): StartAuthSessionRuleViolationError =
        enumFromJson(error, StartAuthSessionRuleViolationError.UNKNOWN_ENUM)

    // UNKNOWN_ENUM has no JSON name, so such a session can't be asked for
    private fun <T> notAvailable(): Result<T> =
        Result.failure(TechnicalFailure(SESSION_NOT_AVAILABLE))

    private suspend fun send(method: String, url: String, request: JSONObject?): Response =
        withContext(Dispatchers.IO) {
            val connection = URI(url).toURL().openConnection() as HttpURLConnection
            try {
                connection.requestMethod = method
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Accept", "application/json")
                if (request != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(request.toString().toByteArray()) }
                }
                val code = connection.responseCode
                val stream = if (code < 400) connection.inputStream else connection.errorStream
                val text = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
                Response(code, parse(text))
            } finally {
                connection.disconnect()
            }
        }

    // An empty or non-JSON body reads as an empty object, so the status code still decides
    private fun parse(text: String): JSONObject = try {
        if (text.isBlank()) JSONObject() else JSONObject(text)
    } catch (e: JSONException) {
        JSONObject()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T : Any> call(block: suspend () -> Result<T>): Result<T> =
        SafeCall.runSafely(block) as Result<T>

    private companion object {
        const val TIMEOUT_MS = 15_000
        const val SESSION_NOT_AVAILABLE = "SessionNotAvailable"
    }
}
