package spay.sdk.domain.model

/** How the order is paid. */
sealed class PayStrategy {
    /** With one of the user's cards. */
    object BasePay : PayStrategy()

    /** With the card linked to the merchant, confirmed by an SMS code: no sign-in. */
    data class PayWithBinding(val version: FeatureVersion) : PayStrategy() {
        /** The version of the binding payment the backend offers. */
        enum class FeatureVersion { DEPRECATED, MVP0 }
    }

    /** In parts: the card pays the plan's first part now. */
    object Bnpl : PayStrategy()
}
