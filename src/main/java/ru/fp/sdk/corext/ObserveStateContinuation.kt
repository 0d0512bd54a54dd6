/*
 * Picks a step on a StateOwner by caseIndex: 1 collects the store's state flow with a collector
 * tagged 5, and every other index calls observeState.
 */
package ru.fp.sdk.corext

class ObserveStateContinuation(
    val owner: StateOwner,
    val caseIndex: Int,
) {
    suspend fun run() {
        when (caseIndex) {
            0 -> owner.observeState()
            1 -> owner.store.stateFlow.collect(StoreStateCollector(owner, 5))
            else -> owner.observeState()
        }
    }
}
