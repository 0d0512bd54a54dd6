package ru.evtatia.sdk.auth.api.signIn

import java.io.IOException
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject
import ru.evtatia.sdk.auth.api.core.JsonResponse
import ru.evtatia.sdk.auth.api.core.exchangeJson
import ru.evtatia.sdk.auth.api.model.ErrorCodeExpired
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.NetworkConnectionFailure
import ru.evtatia.sdk.auth.api.model.RulesViolationFailure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure

/**
 * The sign-in backend's QR processes, which another device starts and a signed in user decides
 * with the bearer token: what asks to sign in, confirming it, declining it. An expired process is
 * an expired code (ErrorCodeExpired), a refused confirmation a RulesViolationFailure.
 */
class SignInApi(private val host: String, private val userAgent: String) {

    suspend fun info(token: String, processId: String): Result<String> = call(token, processId, "info") { it.getString("info") }

    suspend fun confirm(token: String, processId: String): Result<Unit> = call(token, processId, "confirm") {}

    suspend fun decline(token: String, processId: String): Result<Unit> = call(token, processId, "decline") {}

    private suspend fun <T> call(token: String, processId: String, path: String, read: (JSONObject) -> T): Result<T> = try {
        val url = host.trimEnd('/') + "/qr/processes/" + URLEncoder.encode(processId, "UTF-8").replace("+", "%20") + "/" + path
        val response = exchangeJson("POST", url, mapOf("User-Agent" to userAgent, "Authorization" to "Bearer $token"), JSONObject())
        if (response.code in 200..299) Result.success(read(response.body)) else Result.failure(response.failure())
    } catch (e: IOException) {
        Result.failure(NetworkConnectionFailure(e.message))
    } catch (e: JSONException) {
        Result.failure(TechnicalFailure(e.message))
    }

    private fun JsonResponse.failure(): Failure = when {
        code == 410 -> FeatureFailure(ErrorCodeExpired)
        code == 403 -> RulesViolationFailure(error)
        else -> TechnicalFailure(error ?: code.toString())
    }
}

/** The QR processes decided with the signed in user's access token. */
class SignInRepositoryImpl(private val api: SignInApi, private val token: String) {
    suspend fun info(processId: String) = api.info(token, processId)

    suspend fun confirm(processId: String) = api.confirm(token, processId)

    suspend fun decline(processId: String) = api.decline(token, processId)
}
