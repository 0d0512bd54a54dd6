package ru.fp.sdk.corext

// The owners that the state holders (ContinuationFor*, SuspendedCallContinuation) resume.

interface CardListStore {
    suspend fun refreshCards(force: Boolean): Any?
}

/** What a fetch gave a [CheckoutManager]. */
interface FetchResult

interface CheckoutManager {
    suspend fun handleResult(result: FetchResult?, flag: Boolean): Any?
}

interface Gate {
    suspend fun drain(): Any?
}

/** The action a [Processor] broadcasts. */
interface BroadcastAction

interface Processor {
    suspend fun process(): Any?

    suspend fun processWithFlag(flag: Boolean): Any?
}

interface Resolver {
    suspend fun resolve(key: String?): Any?
}

interface SyncRunner {
    suspend fun runSync(flag: Boolean): Any?

    suspend fun applyFlag(enabled: Boolean)

    companion object {
        @JvmStatic
        suspend fun runSync(runner: SyncRunner, flag: Boolean): Any? = runner.runSync(flag)

        @JvmStatic
        suspend fun applyFlag(runner: SyncRunner, enabled: Boolean) = runner.applyFlag(enabled)
    }
}

/** A call a [CallExecutor] runs. */
interface CallRequest

interface CallExecutor {
    suspend fun execute(request: CallRequest?, flag: Boolean): Any?
}
