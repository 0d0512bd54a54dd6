/*
 * Runs one collection step on a BalanceOwner picked by caseIndex: 0 applies the current state if
 * it is non-null, 1 to 5 collect the five sources with collectors tagged 0 to 4, and any other
 * index collects state with tag 5.
 */
package ru.fp.sdk.corext

class BalanceCollectContinuation(
    val owner: BalanceOwner,
    val caseIndex: Int,
) {
    suspend fun run() {
        when (caseIndex) {
            0 -> owner.state.value?.let { owner.applyState(it) }
            1 -> owner.firstSource.collect(SourceCollector(owner, 0))
            2 -> owner.secondSource.collect(SourceCollector(owner, 1))
            3 -> owner.thirdSource.collect(SourceCollector(owner, 2))
            4 -> owner.fourthSource.collect(SourceCollector(owner, 3))
            5 -> owner.fifthSource.collect(SourceCollector(owner, 4))
            else -> owner.state.collect(SourceCollector(owner, 5))
        }
    }
}
