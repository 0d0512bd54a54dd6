/*
 * Checks SafeCall.runSafely, which calls a block that returns a Result and retries it while the
 * failure is a ProcessingRequestFailure carrying retryAfter. runTest runs on virtual time, so any
 * delay before a retry does not slow the test. A block may also throw: an IOException must come
 * back as NetworkConnectionFailure, and another exception as TechnicalFailure.
 */
package ru.evtatia.sdk.two_fa.exception

import java.io.IOException
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

class SafeCallTest {

    @Test
    fun retriesWhileTheServerAsksToWaitThenReturnsTheAnswer() = runTest {
        var calls = 0
        val result = SafeCall.runSafely {
            calls++
            if (calls < 3) Result.failure(ProcessingRequestFailure(retryAfter = 2000)) else Result.success("done")
        }
        // Two failures and then a success make three calls.
        assertEquals(3, calls)
        assertEquals("done", result.getOrNull())
    }

    @Test
    fun givesUpAfterFiveRetries() = runTest {
        var calls = 0
        val result = SafeCall.runSafely {
            calls++
            Result.failure(ProcessingRequestFailure(retryAfter = 10))
        }
        // One first call plus five retries make six calls, and the last failure is returned as
        // received.
        assertEquals(6, calls)
        assertEquals(ProcessingRequestFailure(retryAfter = 10), result.exceptionOrNull())
    }

    @Test
    fun otherFailuresPassThroughAtOnce() = runTest {
        var calls = 0
        val result = SafeCall.runSafely {
            calls++
            Result.failure(ProcessingRequestFailure(error = "busy"))
        }
        // A ProcessingRequestFailure with an error but no retryAfter is returned after one call,
        // without retrying.
        assertEquals(1, calls)
        assertEquals(ProcessingRequestFailure(error = "busy"), result.exceptionOrNull())
    }

    @Test
    fun thrownExceptionsBecomeFailures() = runTest {
        assertEquals(
            NetworkConnectionFailure("offline"),
            SafeCall.runSafely { throw IOException("offline") }.exceptionOrNull()
        )
        assertEquals(
            TechnicalFailure("bad"),
            SafeCall.runSafely { throw IllegalStateException("bad") }.exceptionOrNull()
        )
    }
}
