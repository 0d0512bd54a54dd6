package ru.evtatia.sdk.kassa.payments.model

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType

/** Payment authorization by a code sent to the user: the time left to the next code, its length and the attempts. */
data class ConfirmationAuthType(val timeout: Int?, val codeLength: Int, val attemptsCount: Int, val attemptsLeft: Int) : AuthType {
    override fun kind() = PaymentMethodType.YOO_MONEY
}
