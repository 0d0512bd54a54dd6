package ru.evtatia.sdk.kassa.payments.navigation

/** Takes the payment flow to route, one of the payment screens' routes. */
interface PaymentRouterCommands {
    fun navigate(route: Any)
}
