package ru.evtatia.sdk.kassa.payments.payment

import ru.evtatia.sdk.kassa.payments.model.AnonymousUser
import ru.evtatia.sdk.kassa.payments.model.AuthorizedUser
import ru.evtatia.sdk.kassa.payments.model.CurrentUser

/** The payment being made and who makes it: the host's customer, or nobody when it names none. */
class PaymentSession(private val customerId: String) {
    fun currentUser(): CurrentUser = if (customerId.isBlank()) AnonymousUser else AuthorizedUser(customerId)
}
