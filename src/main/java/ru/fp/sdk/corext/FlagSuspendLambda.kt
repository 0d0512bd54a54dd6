/*
 * Suspend lambda that passes its runner and enabled flag to SyncRunner.applyFlag when invoked.
 */
package ru.fp.sdk.corext

import kotlinx.coroutines.CoroutineScope

class FlagSuspendLambda(private val runner: SyncRunner, private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    SyncRunner.applyFlag(runner, enabled)
  }
}
