/*
 * Suspend lambda with two paths chosen by kind. Kind 0 builds a flow from the repository updates
 * and the settings state and collects it with a SyncCollector. Any other kind awaits the logger
 * state through MutexOwner, resets the settings state to EmptySnapshot and calls pruneMissing.
 */
package ru.fp.sdk.corext

import flowutil.StateCombiner
import kotlinx.coroutines.CoroutineScope
import app.spay.StateCondition

class InitSuspendLambda(private val owner: ResourceSynchronizer, private val kind: Int) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    if (kind == 0) {
      val flow = M9.b0_2.g(
        M9.T_2(
          TransformedFlow(owner.repository.updates, 0),
          owner.settings.state,
          StateCombiner(3, null, 6),
          0
        )
      )
      flow.collect(SyncCollector(owner, 2))
      return
    }

    val settings = owner.settings.state
    M9.b0_2.j(settings, StateCondition(2, null, 24))
    MutexOwner.await(owner.logger.state)
    settings.value = EmptySnapshot
    // pruneMissing reads settings.state.value, so it now loads holders against EmptySnapshot.
    owner.pruneMissing()
  }
}
