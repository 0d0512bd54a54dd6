package ru.evtatia.sdk.kassa.payments.confirmation.sbp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject
import ru.evtatia.sdk.auth.api.core.exchangeJson
import ru.evtatia.sdk.kassa.payments.api.model.sbp.SbpWidgetBank
import ru.evtatia.sdk.kassa.payments.api.model.sbp.SbpWidgetBanksResponse
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.paymentAuth.refusal

/** The SBP backend at host: its banks, a payment sent to a bank and the bank's answer. */
internal class SbpConfirmationRepository(private val host: String, private val payment: PaymentParameters) {

    suspend fun banks(): SbpWidgetBanksResponse {
        val banks = exchange("GET", "/sbp/banks", null).getJSONArray("banks")
        return SbpWidgetBanksResponse(List(banks.length()) { banks.getJSONObject(it).run { SbpWidgetBank(getString("name"), getString("logo"), getString("url")) } })
    }

    /** Sends the payment to bank for confirmation; a refusal throws ApiException, as the bank list's does. */
    suspend fun start(bank: SbpWidgetBank): SbpConfirmationIntent {
        val request = JSONObject().put("shopId", payment.shopId).put("amount", payment.amount.value.toPlainString())
            .put("currency", payment.amount.currency.currencyCode).put("bank", bank.name)
        return SbpConfirmationIntent(exchange("POST", "/sbp/payments", request).getString("paymentId"))
    }

    private suspend fun exchange(method: String, path: String, request: JSONObject?) =
        exchangeJson(method, "$host$path", emptyMap(), request).also { if (it.code !in 200..299) throw it.refusal() }.body

    /** The bank's answer to intent, once it gives one; a refusal throws ApiException. */
    fun events(intent: SbpConfirmationIntent): Flow<SbpConfirmationEvent> = flow {
        while (true) {
            val body = exchange("GET", "/sbp/payments/${intent.paymentId}", null)
            when (body.getString("status")) {
                "succeeded" -> return@flow emit(SbpConfirmationSuccess(intent.paymentId, body.getString("bank")))
                "canceled" -> return@flow emit(SbpConfirmationCancel)
            }
            delay(100)
        }
    }.flowOn(Dispatchers.IO)
}
