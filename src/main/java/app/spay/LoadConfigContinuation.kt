/*
 * Collects any flow with a ContextAction built from 13, the config request and context.
 */
package app.spay

import actions.ContextAction
import android.content.Context
import kotlinx.coroutines.flow.Flow

suspend fun loadConfigContinuation(
    flow: Flow<*>,
    config: LoadConfigRequest,
    context: Context,
) {
    flow.collect(ContextAction(13,config, context))
}
