/*
 * Builds a pay-online request from the view model's merchant data, session state, chosen payment
 * tool and optional card info. It sends the request through the payment repository on
 * Dispatchers.IO and returns the resulting CheckTdsResult.
 */
package app.spay

import kotlinx.coroutines.Dispatchers
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

internal suspend fun paySdkViewModelContinuation(
    repository: SdkViewModel,
    paymentTool: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    info: CardInfo?,
    saveCard: Boolean,
    inParts: Boolean = false,
): CheckTdsResult {
    val data = repository.merchantData()
    val paymentRepository = repository.paymentRepository
    val c = repository.sessionData
    val authorization = data.authorization
    // Reads the session id flow's value once, at call time.
    val sessionId = repository.sessionIdFlow.value.sessionId
    // This cast throws ClassCastException unless sessionData is a SessionDataImpl. After the cast,
    // c is smart-cast, so fraudMonInfo below can be read.
    val token = (c as SessionDataImpl).pendingToken
    // Shadows the parameter with its payment id, the only part of the tool that goes into the
    // request.
    val paymentTool = paymentTool.paymentId
    val orderId = data.orderId
    val merchantLogin = data.merchantLogin
    val fraudMonInfo = c.fraudMonInfo
    // When info is null, both useBonuses and bonusAmount are sent as null.
    val useBonuses = info?.useBonuses
    val bonusAmount = info?.bonusAmount

    // Because inParts defaults to false, isBnplEnabled is false unless the caller passes true.
    return paymentRepository.payOnline(
        PayOnlineParams(
            authorization,
            PayOnlineRequestBody(
                sessionId = sessionId,
                merchantLogin = merchantLogin,
                pendingToken = token,
                paymentToolId = paymentTool,
                orderId = orderId,
                saveCard = saveCard,
                fraudMonInfo = fraudMonInfo,
                useBonuses = useBonuses,
                bonusAmount = bonusAmount,
                isBnplEnabled = inParts
            )
        ),
        Dispatchers.IO
    )
}
