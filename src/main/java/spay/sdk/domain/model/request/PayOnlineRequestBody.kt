package spay.sdk.domain.model.request

import spay.sdk.domain.model.FraudMonInfo

/** Pays the order with the chosen card. */
data class PayOnlineRequestBody(
    val sessionId: String,
    val merchantLogin: String,
    val pendingToken: String?,
    val paymentToolId: String,
    val orderId: String,
    val saveCard: Boolean,
    val fraudMonInfo: FraudMonInfo?,
    val useBonuses: Boolean?,
    val bonusAmount: Long?,
    val isBnplEnabled: Boolean = false,
)
