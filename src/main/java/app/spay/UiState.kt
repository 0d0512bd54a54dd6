package app.spay

/** The sheet's screen and the user's choice about saving the card. */
data class UiState(
    val paymentState: SdkPaymentState = SdkPaymentState.Default,
    val saveCard: Boolean = true,
)
