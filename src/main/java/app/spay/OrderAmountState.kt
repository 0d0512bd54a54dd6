package app.spay

/**
 * Current order amount and the previous one, if any.
 */
data class OrderAmountState(
    val amount: HeaderTitle,
    val oldAmount: HeaderTitle?,
)
