/*
 * Collects the event flow with a ContextAction built from 10, the handler and context.
 */
package app.spay

import actions.ContextAction
import android.content.Context
import flows.EventFlow

suspend fun initContextContinuation(
    source: EventFlow,
    config: ShowDetailsHandler,
    context: Context,
) {
    source.collect(ContextAction(10, config, context))
}
