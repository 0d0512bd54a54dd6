package ru.evtatia.sdk.kassa.payments.confirmation.sberpay

/** The user cancelled the payment in SberPay. */
data object SberPayCancelAction
