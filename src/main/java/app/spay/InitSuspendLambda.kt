/*
 * Bundles the provider repository, the ClickHostFragment and the context into one InitAction and
 * runs the dispatcher's collect with it when the coroutine starts.
 */
package app.spay

import android.content.Context
import flow.ActionDispatcher
import kotlinx.coroutines.CoroutineScope
import streams.InitAction

class InitSuspendLambda(
    private val scope: ActionDispatcher,
    private val context: Context,
    private val provider: ProviderRepository,
    private val serviceId: ClickHostFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val ctx = this.context;
        val prov = this.provider;
        val svcId = this.serviceId;

        scope.collect(
            InitAction(prov, svcId, ctx, 5)
        );
    }
}
