package spay.sdk.domain.model

/** How the order is paid. */
sealed class PayStrategy {
    /** With one of the user's cards. */
    object BasePay : PayStrategy()

    /** With a card bound to the merchant: no sign-in. */
    object PayWithBinding : PayStrategy()

    /** In parts: the card pays the plan's first part now. */
    object Bnpl : PayStrategy()
}
