/*
 * Talks JSON over HTTP to apiHost: each call builds a JSONObject, post sends it with the given
 * Authorization header, and content maps a 2xx answer through a parsing lambda into
 * ContentResponse.Success and any other code into ContentResponse.Failure. Most loads send
 * sessionId, merchantLogin and orderId, the last two taken from MerchantData. Payment calls use
 * orThrow instead, and payOnline also uses fraudMonChecked, so refusals surface as exceptions.
 * processPayment and exchangeToken call exchangeJson directly, because one sends a GET and the
 * other sends no Authorization header.
 */
package app.spay

import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import ru.evtatia.sdk.kassa.payments.api.model.sbp.SbpWidgetBank
import ru.evtatia.sdk.kassa.payments.api.model.sbp.SbpWidgetBanksResponse
import ru.evtatia.sdk.auth.api.core.JsonResponse
import ru.evtatia.sdk.auth.api.core.exchangeJson
import spay.seamlessAuth.core.data.network.dto.ExchangeTokenResponseDto
import spay.seamlessAuth.core.data.network.request.ExchangeTokenRequest
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.request.PayBindingRequestBody
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.SpasiboBonusesResponseBody
import spay.sdk.domain.model.response.UserProfileResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.PaymentToolInfo.Tool

/** A payment with the user's authorization. */
data class PayOnlineParams(val authorization: String, val body: PayOnlineRequestBody)

/** The order whose payment is confirmed. */
data class PaymentParams(val authorization: String, val orderId: String)

/** Confirms that a payment went through; throws when it didn't. */
interface PaymentProcessor {
    /**
     * A normal return is the confirmation that the order is paid; any failure is a throw.
     */
    suspend fun processPayment(request: PaymentParams, dispatcher: CoroutineDispatcher)
}

/**
 * The SDK's client of the payment backend at apiHost. Loads answer with [ContentResponse]; a
 * payment that the backend refuses throws [IllegalStateException] with the backend's message.
 */
class PaymentRepository(private val apiHost: String) : PaymentProcessor {

    /**
     * Only sessionId is read from the answer; a 2xx body without it makes getString throw
     * JSONException instead of giving a Failure.
     */
    suspend fun createSession(merchant: MerchantData): ContentResponse<SessionIdResponseBody> {
        val request = JSONObject().put("merchantLogin", merchant.merchantLogin).put("orderId", merchant.orderId)
        return post(merchant.authorization, "session", request).content { SessionIdResponseBody(it.getString("sessionId")) }
    }

    suspend fun listOfCards(merchant: MerchantData, sessionId: String): ContentResponse<ListOfCardsResponseBody> {
        val request = JSONObject().put("sessionId", sessionId)
            .put("merchantLogin", merchant.merchantLogin).put("orderId", merchant.orderId)
        // orderAmount and paymentToolInfo are required; merchantInfo and toolList become null when
        // absent, additionalCards is null only when its key is missing, and promoInfo is never
        // read.
        return post(merchant.authorization, "listOfCards", request).content { body ->
            val tools = body.getJSONObject("paymentToolInfo")
            ListOfCardsResponseBody(
                orderAmount = amount(body.getJSONObject("orderAmount")),
                merchantInfo = body.optJSONObject("merchantInfo")?.let {
                    ListOfCardsResponseBody.MerchantInfo(it.getString("merchantName"))
                },
                paymentToolInfo = ListOfCardsResponseBody.PaymentToolInfo(
                    additionalCards = if (tools.has("additionalCards")) tools.getBoolean("additionalCards") else null,
                    toolList = tools.optJSONArray("toolList")?.let(::toolList),
                ),
                promoInfo = null,
            )
        }
    }

    suspend fun spasiboBonuses(merchant: MerchantData, sessionId: String): ContentResponse<SpasiboBonusesResponseBody> {
        val request = JSONObject().put("sessionId", sessionId)
            .put("merchantLogin", merchant.merchantLogin).put("orderId", merchant.orderId)
        return post(merchant.authorization, "spasiboBonuses", request).content { SpasiboBonusesResponseBody(it.getLong("amount")) }
    }

    /** The profile of the user signed in to the session. */
    suspend fun userProfile(merchant: MerchantData, sessionId: String): ContentResponse<UserProfileResponseBody> {
        val request = JSONObject().put("sessionId", sessionId)
            .put("merchantLogin", merchant.merchantLogin).put("orderId", merchant.orderId)
        return post(merchant.authorization, "userProfile", request).content {
            // phone becomes null when the key is missing, is not a string, or is empty, while name
            // and email are required and throw when absent.
            UserProfileResponseBody(it.getString("name"), (it.opt("phone") as? String)?.ifEmpty { null }, it.getString("email"))
        }
    }

    /** The banks of the SBP directory whose apps pay the order's SBP link. */
    internal suspend fun sbpBanks(merchant: MerchantData, sessionId: String): ContentResponse<SbpWidgetBanksResponse> {
        val request = JSONObject().put("sessionId", sessionId)
            .put("merchantLogin", merchant.merchantLogin).put("orderId", merchant.orderId)
        return post(merchant.authorization, "sbpBanks", request).content { json ->
            val banks = json.getJSONArray("banks")
            // Banks keep the array's order; one entry lacking name, logo or url throws and loses
            // the whole list.
            SbpWidgetBanksResponse(List(banks.length()) { banks.getJSONObject(it).run { SbpWidgetBank(getString("name"), getString("logo"), getString("url")) } })
        }
    }

    /** The order's SBP payment link, which a bank app opens to pay it. */
    suspend fun sbpPaymentLink(merchant: MerchantData, sessionId: String): ContentResponse<String> {
        val request = JSONObject().put("sessionId", sessionId)
            .put("merchantLogin", merchant.merchantLogin).put("orderId", merchant.orderId)
        return post(merchant.authorization, "sbpPaymentLink", request).content { it.getString("paymentLink") }
    }

    internal suspend fun paymentPlanBnpl(params: GetPaymentPlanBnplUseCaseRequestParams): ContentResponse<PaymentPlanBnplResponseBody> {
        val body = params.paymentPlanBnplRequestBody
        // Unlike the other loads, session, merchant and order come from the request body in
        // params, not from MerchantData.
        val request = JSONObject().put("sessionId", body.sessionId).put("merchantLogin", body.merchantLogin).put("orderId", body.orderId)
        return post(params.authorization, "paymentPlanBnpl", request).content { json ->
            val graph = json.getJSONObject("graphBnpl")
            val payments = graph.getJSONArray("payments")
            // Each payment needs amount; date, header and offerUrl go through optString, so a
            // missing one gives an empty string instead of a throw.
            PaymentPlanBnplResponseBody(PaymentPlanBnplResponseBody.GraphBnpl(
                List(payments.length()) { payments.getJSONObject(it).run { PaymentPlanBnplResponseBody.Payment(getLong("amount"), optString("date")) } },
                graph.optString("header"),
                graph.optString("offerUrl"),
            ))
        }
    }

    /** A card whose bank checks it answers with its 3-D Secure form, else the payment is made. */
    suspend fun payOnline(params: PayOnlineParams, dispatcher: CoroutineDispatcher): CheckTdsResult {
        val body = params.body
        // A null fraudMonInfo puts null, which JSONObject.put treats as removing the key, so the
        // request then has no such field.
        val request = JSONObject().put("sessionId", body.sessionId).put("merchantLogin", body.merchantLogin)
            .put("pendingToken", body.pendingToken).put("paymentToolId", body.paymentToolId)
            .put("orderId", body.orderId).put("saveCard", body.saveCard)
            .put("useBonuses", body.useBonuses).put("bonusAmount", body.bonusAmount)
            .put("isBnplEnabled", body.isBnplEnabled)
            .put("fraudMonInfo", body.fraudMonInfo?.let { JSONObject().put("deviceId", it.deviceId).put("sensorSamples", it.sensorSamples).put("displayEvents", it.displayEvents)
                .put("sensors", JSONArray(it.sensors.map(::JSONObject))) })
        // Only the request runs on dispatcher. The device check runs before orThrow and on any
        // status code, so a fraud_deny or fraud_block answer throws DenyMode or DenyBlockMode
        // rather than IllegalStateException.
        val response = withContext(dispatcher) { post(params.authorization, "payOnline", request) }.fraudMonChecked().orThrow()
        return response.body.tdsCheck()
    }

    /**
     * A non-empty formUrl gives CheckTDsBinding with that URL for the bank's 3-D Secure form; a
     * missing or empty one gives CardSingletonC.INSTANCE, the result of a payment made without the
     * form.
     */
    private fun JSONObject.tdsCheck(): CheckTdsResult = optString("formUrl").ifEmpty { null }?.let(::CheckTDsBinding) ?: CardSingletonC.INSTANCE

    override suspend fun processPayment(request: PaymentParams, dispatcher: CoroutineDispatcher) {
        val response = withContext(dispatcher) {
            exchangeJson("GET", "$apiHost/orderStatus?orderId=${request.orderId}", mapOf("Authorization" to request.authorization), null)
        }.orThrow()
        // Returns only for a 2xx answer whose status is exactly PAID; a non-2xx throws from
        // orThrow, and any other status throws "The order is not paid".
        check(response.body.getString("status") == "PAID") { "The order is not paid" }
    }

    /** Asks the backend to send an SMS code to the phone of a user it doesn't know yet. */
    suspend fun createOtp(params: CreateOtpSdkUseCaseParams): ContentResponse<Unit> {
        val body = params.createOtpSdkRequest
        val request = JSONObject().put("phoneNumber", body.phoneNumber)
            .put("merchantLogin", body.merchantLogin).put("orderId", body.orderId)
        // The body is not read: content { } makes any 2xx a Success(Unit), so only the status code
        // matters.
        return post(params.authorization, "createOtpSdk", request).content { }
    }

    /** Checks the SMS code sent to the phone; its answer is the user's authorization. */
    suspend fun confirmOtp(phoneNumber: String, otp: String): ContentResponse<String> {
        val request = JSONObject().put("phoneNumber", phoneNumber).put("otp", otp)
        // A 2xx answer without authorization throws JSONException rather than giving a Failure.
        return post("", "confirmOtp", request).content { it.getString("authorization") }
    }

    suspend fun exchangeToken(request: ExchangeTokenRequest): ApiResult {
        val body = JSONObject().put("sessionId", request.sessionId).put("seamlessPublicKey", request.seamlessPublicKey)
            .put("sellerClientIdHashed", request.sellerClientIdHashed)
        val response = exchangeJson("POST", "$apiHost/exchangeToken", emptyMap(), body)
        // Returns ApiResult rather than ContentResponse: a 2xx needs token, and a failure keeps
        // the HTTP code and the body's message, or null when it is missing or empty.
        return if (response.code in 200..299) ApiResult.Success(ExchangeTokenResponseDto(response.body.getString("token")))
        else ApiResult.Error(response.code, response.body.optString("message").ifEmpty { null })
    }

    /** Pays with the card linked to the merchant; the answer is the phone the confirming code went to. */
    suspend fun payWithBinding(authorization: String, body: PayBindingRequestBody): String =
        post(authorization, "payWithBinding", JSONObject().put("sessionId", body.sessionId)).orThrow().body.getString("phoneNumber")

    /** Checks the code of a payment with the linked card; a right one pays the order, or answers with its bank's 3-D Secure form. */
    suspend fun confirmBindingOtp(authorization: String, body: PayBindingRequestBody, otp: String): ContentResponse<CheckTdsResult> =
        post(authorization, "confirmBindingOtp", JSONObject().put("sessionId", body.sessionId).put("otp", otp)).content { it.tdsCheck() }

    /**
     * Every request it builds is a POST of the JSON body to apiHost joined to path by a slash,
     * with authorization sent as given.
     */
    private suspend fun post(authorization: String, path: String, request: JSONObject): JsonResponse =
        exchangeJson("POST", "$apiHost/$path", mapOf("Authorization" to authorization), request)

    /**
     * read runs only on a 2xx, so a malformed success body throws out of the call instead of
     * becoming a Failure. A Failure carries the code, the response's error and the body's message.
     */
    private fun <T> JsonResponse.content(read: (JSONObject) -> T): ContentResponse<T> =
        if (code in 200..299) ContentResponse.Success(read(body))
        else ContentResponse.Failure(code, error, body.optString("message").ifEmpty { null })

    /** A payment the device check refused: DenyMode, or DenyBlockMode for a blocked device. */
    private fun JsonResponse.fraudMonChecked(): JsonResponse {
        val result = FraudMonCheckResult(body.optString("error"), body.optString("message"))
        // Only these two codes throw; any other, including the empty default for an absent error,
        // returns the response so orThrow can follow.
        when (result.code) {
            "fraud_deny" -> throw DenyMode(result)
            "fraud_block" -> throw DenyBlockMode(result)
        }
        return this
    }

    private fun JsonResponse.orThrow(): JsonResponse {
        // The message is the body's non-empty message, else the response's error, else "HTTP
        // <code>"; a 402 with neither throws IllegalStateException("HTTP 402").
        check(code in 200..299) { body.optString("message").ifEmpty { error ?: "HTTP $code" } }
        return this
    }

    private fun toolList(array: JSONArray): List<Tool> = List(array.length()) { index ->
        val tool = array.getJSONObject(index)
        // paymentId, productName, cardNumber and amountData are required; priorityCard and
        // linkedCard default to false when missing, and tools keep the array's order.
        Tool(tool.getString("paymentId"), tool.getString("productName"), tool.getString("cardNumber"), amount(tool.getJSONObject("amountData")),
            tool.optBoolean("priorityCard"), tool.optBoolean("linkedCard"))
    }

    /**
     * Both amount and currency are required; getLong reads amount as a whole number.
     */
    private fun amount(json: JSONObject) = ListOfCardsResponseBody.Amount(json.getLong("amount"), json.getString("currency"))
}
