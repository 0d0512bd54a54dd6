package spay.sdk.domain.model.request

/** Pays the session's order with the card linked to its merchant. */
data class PayBindingRequestBody(val sessionId: String)
