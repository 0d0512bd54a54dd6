package app.spay

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import spay.sdk.domain.model.DeprecatedPaymentMethod
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/**
 * Hands the selected tool to the action handler, using the deprecated action
 * while the current pay strategy is [DeprecatedPaymentMethod].
 */
class PaymentToolStrategyAction(
    val host: PaymentToolsHost,
    val paymentTool: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    val isFirstTool: Boolean,
    val callback: ToolSelectionCallback,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val actionHandler = host.actionHandler
        // The strategy is read when the action runs, not when it is built. Only SelectToolAction
        // gets the callback.
        val strategy = if ((host.store as PaymentStore).payStrategy.state.value is DeprecatedPaymentMethod)
            SelectDeprecatedToolAction(paymentTool, isFirstTool)
        else SelectToolAction(paymentTool, isFirstTool, callback)
        (actionHandler as ActionHandlerImpl).handle(strategy)
    }
}
