package spay.sdk.api

/** How a SberPay payment ended. */
sealed class PaymentResult {
    /** The payment went through. */
    data object Success : PaymentResult()

    /** The payment failed; merchantError is the text SberPay gives the merchant. */
    data class Error(val merchantError: String?) : PaymentResult()

    /** The user cancelled the payment. */
    data object Cancel : PaymentResult()

    /** The payment is still being processed. */
    data object Processing : PaymentResult()
}
