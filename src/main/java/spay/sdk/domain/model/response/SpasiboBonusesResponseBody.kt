package spay.sdk.domain.model.response

/** The bonuses that the order could be paid with. */
data class SpasiboBonusesResponseBody(val amount: Long)
