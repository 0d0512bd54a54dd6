/*
 * Sends the payment authorization's confirm and authorize requests as JSON POSTs to host and turns
 * each answer into the next step: a code entry with its limits, a message to show, or a failure.
 * Both calls go through post. The code property is read at each call, so it must be set before the
 * request it belongs to.
 */
package ru.evtatia.sdk.kassa.payments.paymentAuth

import java.io.IOException
import org.json.JSONObject
import ru.evtatia.sdk.auth.api.core.JsonResponse
import ru.evtatia.sdk.auth.api.core.exchangeJson
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.model.ApiException
import ru.evtatia.sdk.kassa.payments.model.AuthorizedUser
import ru.evtatia.sdk.kassa.payments.model.ConfirmationAuthType
import ru.evtatia.sdk.kassa.payments.model.ErrorCode
import ru.evtatia.sdk.kassa.payments.model.ErrorDetails
import ru.evtatia.sdk.kassa.payments.model.FailureResult
import ru.evtatia.sdk.kassa.payments.model.Result
import ru.evtatia.sdk.kassa.payments.model.SuccessResult

/** The payment authorization's backend at host, for the checkout of payment. */
class PaymentAuthRepository(private val host: String, private val payment: PaymentParameters) : AuthRepository {

    /** The code the user entered for the backend's code step, sent with the confirmation. */
    var code: String? = null

    /**
     * Confirmation passes no password, and org.json drops any key put with null, so the request
     * carries no password field.
     */
    override suspend fun confirm(authorizedUser: AuthorizedUser) = post("confirm", authorizedUser, null)

    override suspend fun authorize(authorizedUser: AuthorizedUser, password: String) = post("authorize", authorizedUser, password)

    private suspend fun post(path: String, user: AuthorizedUser, password: String?): Result<AuthStep> = try {
        // toPlainString keeps the amount out of exponent form, so a value of 1E+3 is sent as
        // "1000".
        val request = JSONObject().put("user", user.userName).put("shopId", payment.shopId).put("amount", payment.amount.value.toPlainString())
            .put("currency", payment.amount.currency.currencyCode).put("password", password).put("code", code)
        val response = exchangeJson("POST", "$host/payment-auth/$path", emptyMap(), request)
        val body = response.body
        when {
            // Any status outside 200..299 becomes a failure built from the response before the
            // body is looked at.
            response.code !in 200..299 -> FailureResult(response.refusal())
            body.has("authType") -> body.getJSONObject("authType").run {
                // timeout is optional and becomes null when it is absent, while codeLength and
                // both attempt counts must be present.
                SuccessResult(AuthRequiredStep(ConfirmationAuthType(if (has("timeout")) getInt("timeout") else null, getInt("codeLength"), getInt("attemptsCount"), getInt("attemptsLeft"))))
            }
            else -> SuccessResult(ShowMessageStep(body.getString("message")))
        }
    } catch (e: IOException) {
        FailureResult(e)
    }
}

/** The backend's refusal in response: its error code (UNKNOWN for one not known) and message. */
internal fun JsonResponse.refusal() = ApiException(ErrorDetails(ErrorCode.entries.find { it.name == error } ?: ErrorCode.UNKNOWN, body.optString("message").ifEmpty { null }))
