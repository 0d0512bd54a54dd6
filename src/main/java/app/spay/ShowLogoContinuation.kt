/*
 * Collects the event flow with a ShowLogoAction built from binding, context and 1.
 */
package app.spay

import android.content.Context
import flows.EventFlow

suspend fun showLogoContinuation(
    flow: EventFlow,
    params: BonusOverallBinding,
    context: Context,
) {
    flow.collect(ShowLogoAction(params, context, 1))
}
