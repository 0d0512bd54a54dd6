package ru.evtatia.sdk.auth.api.login

import java.io.IOException
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject
import org.threeten.bp.DateTimeException
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.core.JsonResponse
import ru.evtatia.sdk.auth.api.core.exchangeJson
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.ErrorCodeExpired
import ru.evtatia.sdk.auth.api.model.ErrorInvalidCode
import ru.evtatia.sdk.auth.api.model.ErrorTooFrequentlyResend
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.api.model.NetworkConnectionFailure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure

/** A started login process and the countries whose phones it takes. */
data class LoginProcess(
    val processId: String,
    val expireAt: OffsetDateTime,
    val countryCallingCodes: List<CountryCallingCode>
)

/** A code sent to [phone]: it is [secretLength] digits long and valid until [expireAt]. */
data class PhoneConfirmation(
    val phone: String,
    val expireAt: OffsetDateTime,
    val nextResendFrom: OffsetDateTime,
    val secretLength: Int
)

/**
 * Client for the sign-in backend at host: starts a login process, sends a code to a phone,
 * checks it and gives the access token. Every request is a JSON POST carrying userAgent; failures
 * come back as the kit's failures.
 */
class LoginApi(private val host: String, private val userAgent: String) {

    suspend fun startLogin(): Result<LoginProcess> = call("") { body ->
        val codes = body.getJSONArray("countryCallingCodes")
        LoginProcess(body.getString("processId"), body.time("expireAt"), List(codes.length()) {
            val code = codes.getJSONObject(it)
            CountryCallingCode(code.getString("countryCode"), code.getInt("callingCode"))
        })
    }

    suspend fun enterPhone(processId: String, phone: String): Result<PhoneConfirmation> =
        call(processId, "/phone", JSONObject().put("phone", phone)) { it.toConfirmation() }

    suspend fun resendCode(processId: String): Result<PhoneConfirmation> =
        call(processId, "/phone/resend") { it.toConfirmation() }

    suspend fun confirmPhone(processId: String, secret: String): Result<Unit> =
        call(processId, "/phone/confirm", JSONObject().put("secret", secret)) { body ->
            val status = body.optString("status")
            if (status != "Confirmed") throw TechnicalFailure(status)
        }

    /** The access token of a confirmed process. */
    suspend fun acquire(processId: String): Result<String> =
        call(processId, "/acquire") { it.getString("accessToken") }

    private fun JSONObject.time(name: String): OffsetDateTime = OffsetDateTime.parse(getString(name))

    private fun JSONObject.toConfirmation() = PhoneConfirmation(
        getString("phone"), time("expireAt"), time("nextResendFrom"), getInt("secretLength")
    )

    private fun JsonResponse.failure(): Failure = when {
        code == 400 && error == "InvalidPhone" -> IllegalParametersFailure
        code == 400 && error == "InvalidSecret" -> FeatureFailure(ErrorInvalidCode(body.getInt("attemptsLeft")))
        code == 400 && error == "NoAttemptsLeft" -> FeatureFailure(ErrorInvalidCode(0))
        code == 400 && error == "SecretExpired" -> FeatureFailure(ErrorCodeExpired)
        code == 429 && error == "TooFrequentlyResend" ->
            FeatureFailure(ErrorTooFrequentlyResend(WrappedOffsetDateTime(body.time("nextResendFrom"))))
        else -> TechnicalFailure(error ?: code.toString())
    }

    // A process's path when processId isn't empty; a malformed body is a technical failure
    private suspend fun <T> call(
        processId: String,
        path: String = "",
        request: JSONObject = JSONObject(),
        read: (JSONObject) -> T
    ): Result<T> = try {
        val id = if (processId.isEmpty()) "" else "/" + URLEncoder.encode(processId, "UTF-8").replace("+", "%20")
        val response = send(host.trimEnd('/') + "/login/processes" + id + path, request)
        if (response.code in 200..299) Result.success(read(response.body)) else Result.failure(response.failure())
    } catch (e: IOException) {
        Result.failure(NetworkConnectionFailure(e.message))
    } catch (e: Failure) {
        Result.failure(e)
    } catch (e: JSONException) {
        Result.failure(TechnicalFailure(e.message))
    } catch (e: DateTimeException) {
        Result.failure(TechnicalFailure(e.message))
    }

    private suspend fun send(url: String, request: JSONObject): JsonResponse =
        exchangeJson("POST", url, mapOf("User-Agent" to userAgent), request)
}
