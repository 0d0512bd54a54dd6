package ru.evtatia.sdk.kassa.payments.navigation

/** The payment was confirmed in SberPay. */
data object SberPaySuccessRoute

/** SberPay failed; message says why. */
data class SberPayErrorRoute(val message: String)

/** No payment screen: the flow leaves the screen it was on. */
class PaymentRouteEmpty
