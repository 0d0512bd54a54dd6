/*
 * Picks how many bonuses to apply for a card selection and pay strategy by checking its cases in a
 * fixed order, where the first match wins.
 */
package app.spay

import kotlin.coroutines.Continuation
import spay.sdk.api.SPaymentTool
import spay.sdk.domain.model.PayStrategy

/**
 * Works out how many bonuses apply to the selected tool for the given pay strategy.
 */
class BonusPrecalculation(
    private val paymentContext: ScreeningResult,
    completion: Continuation<*>?
) : suspend (CardSelection, Int, PayStrategy) -> Int {

    override suspend fun invoke(
        selection: CardSelection,
        bonuses: Int,
        strategy: PayStrategy,
    ): Int {
        val isBonuses = strategy == PayStrategy.PayWithBonuses
        val result = when {
            // A bonus strategy in ONE_OF mode returns the caller's bonuses unchanged, because this
            // case is tested before the payment-account check.
            isBonuses && IntHashUtil.hasPaymentMode(paymentContext, PaymentMode.ONE_OF) -> bonuses
            strategy.toolType == SPaymentTool.PAYMENT_ACCOUNTS -> 0
            // Otherwise the tool's precalculated bonuses count only when the S_BONUSES toggle is
            // on, and a missing tool passes null into toIntOrZero.
            IntHashUtil.isFeatureEnabled(
                paymentContext,
                FeatureToggle.S_BONUSES,
                null
            ) -> IntHashUtil.toIntOrZero(selection.tool?.precalculateBonuses)

            else -> 0
        }
        return result
    }
}
