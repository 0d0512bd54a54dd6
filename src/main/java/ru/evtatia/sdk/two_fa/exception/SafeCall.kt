/*
 * Runs a suspending call and re-invokes it while it fails with a ProcessingRequestFailure that has
 * retryAfter set. Any other failure is returned at once, and a thrown exception becomes a failed
 * Result through FailureMapper.
 */
package ru.evtatia.sdk.two_fa.exception

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import ru.evtatia.sdk.auth.api.di.account.FailureMapper

object SafeCall {
    private val failureMapper = FailureMapper()

    suspend fun runSafely(block: suspend () -> Result<Any>): Result<Any> {
        return try {
            retry(block)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of
            // turning into a failed Result.
            throw e
        } catch (e: Exception) {
            Result.failure(failureMapper.map(e))
        }
    }

    // Repeats the call after the delay the server asked for, at most 5 times
    private suspend fun retry(block: suspend () -> Result<Any>): Result<Any> {
        var result = block.invoke()
        var count = 0
        // Example: if every result carries retryAfter, block runs six times in all, and the sixth
        // failure is returned.
        while (count < 5 && result.isFailure) {
            val exception = result.exceptionOrNull()
            if (exception is ProcessingRequestFailure && exception.retryAfter != null) {
                delay(exception.retryAfter.toLong())
                result = block.invoke()
                count++
            } else {
                return result
            }
        }

        return result
    }
}
