/*
 * Sends BnplToggle(false) to the BNPL handler when one is registered, then runs a BnplPaymentBlock
 * on the dispatcher.
 */
package app.spay

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

suspend fun payBnplContinuation(
    presenter: PaymentReducer,
    params: BnplParams,
    scope: CoroutineDispatcher,
) {
    presenter.featuresHandler.handlers[PaymentTool.BNPL]?.handle(BnplToggle(false))
    // Putting a new SupervisorJob in the context makes it the block's parent job.
    val job = SupervisorJob()
    withContext(
        scope + job,
        BnplPaymentBlock(presenter, params, scope, null),
    )
}
