package ru.fp.sdk.corext

// The owners that the state holders (ContinuationFor*, SuspendedCallContinuation) resume.

interface CardListStore {
    suspend fun refreshCards(force: Boolean): Any?
}

/** What a fetch gave a [CheckoutManager]. */
interface FetchResult

interface CheckoutManager {
    suspend fun handleResult(result: FetchResult?, flag: Boolean): Any?

    fun updateMax(max: Int)
}

/** An entry of a [SessionManager]'s history ([HistoryUpdateAction]). */
interface HistoryEntry

/** Keeps the processing history that [HistoryUpdateAction] appends to and trims. */
class SessionManager {
    @JvmField val processor = Processing()

    class Processing {
        @JvmField val history = java.util.LinkedList<HistoryEntry>()
    }
}

/** What a [Gate] holds while it acquires ([ContinuationForGate]). */
interface GateState

interface Gate {
    suspend fun drain(): Any?

    suspend fun acquire(flag: Boolean): Any?

    suspend fun await(): Any?

    suspend fun close(): Any?

    companion object {
        @JvmStatic
        suspend fun acquire(gate: Gate, flag: Boolean): Any? = gate.acquire(flag)

        @JvmStatic
        suspend fun await(gate: Gate): Any? = gate.await()

        @JvmStatic
        suspend fun close(gate: Gate): Any? = gate.close()
    }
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
