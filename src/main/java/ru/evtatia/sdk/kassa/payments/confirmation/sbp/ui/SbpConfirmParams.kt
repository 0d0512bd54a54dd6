package ru.evtatia.sdk.kassa.payments.confirmation.sbp.ui

import payments.PaymentMethodsHolder

/** What the SBP confirmation works with: the payment methods the merchant accepts. */
class SbpConfirmParams(val paymentMethods: PaymentMethodsHolder)
