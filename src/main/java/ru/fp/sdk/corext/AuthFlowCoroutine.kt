/*
 * Runs one of two suspend jobs. One sends a pending batch of events to a server under the holder's
 * mutex, then updates the retry delay and logs, and on a successful send either schedules a retry
 * or queues a follow-up task. The other loads a page and its items on the IO dispatcher, hands
 * them to a presenter and then queues two loader tasks. The public constructor that is used picks
 * which job `invoke` runs.
 */
package ru.fp.sdk.corext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.spay.IoTask
import app.spay.ScopedTask
import ru.evtatia.sdk.auth.utils.e_2
import app.auth.di.AuthComponentHolder

/**
 * A suspend function object that a coroutine builder can take directly. `variant` chooses the job,
 * and only the matching one of `holder` or `loader` is non-null.
 */
class AuthFlowCoroutine private constructor(
    private val variant: Int,
    private val holder: AuthComponentHolder?,
    private val loader: PageLoader?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Variant 0 always comes with a holder, so the `holder!!` in `invoke` holds for objects built
     * this way.
     */
    constructor(holder: AuthComponentHolder) : this(0, holder, null)

    /**
     * Variant 1 always comes with a loader. Any variant other than 0 runs `loadPage`.
     */
    constructor(loader: PageLoader) : this(1, null, loader)

    /**
     * The passed scope is not used. Each job works through its own holder or loader.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> sendPendingBatch(holder!!)
            else -> loadPage(loader!!)
        }
    }

    /**
     * The whole send runs under `holder.mutex`, so two invocations never send at the same time. A
     * `return` inside the lock leaves the function, and `withLock` still releases the mutex.
     */
    private suspend fun sendPendingBatch(holder: AuthComponentHolder) {
        holder.mutex.withLock {
            // Cancel any scheduled retry before sending
            holder.retryJob.update { job ->
                job?.cancel()
                null
            }
            holder.prepare()
            Requests.awaitReady(holder.readyState)
            // A batch that an earlier failure kept in `pendingBatch` is retried before a new one
            // is taken from the store. If neither exists, nothing is sent, `lastRequestTime` is
            // left unchanged and no follow-up task is launched.
            val batch = holder.pendingBatch.value ?: holder.store.nextBatch() ?: return

            val url = holder.serverConfig.url()
            val settings = holder.serverConfig.settings.value
            val proxySelector = settings.proxySelector
            // A proxy is chosen only when the current settings hold a selector. Otherwise `post`
            // receives null.
            val proxy = if (proxySelector != null) Requests.selectProxy(proxySelector, url) else null
            val bytes = batch.bytes()
            val options = holder.requestOptions.options()
            val logTag = holder.logTag
            // Two callbacks on the same holder differ only by their mode number, 1 here and 0 on
            // the next line.
            val secondaryCallback = RequestCallback(holder, 1)
            val primaryCallback = RequestCallback(holder, 0)
            val response = Requests.post(url, bytes, proxy, options, secondaryCallback, logTag, primaryCallback)

            // `handleResponse` decides success. A false result takes the retry branch below.
            val sent = holder.handleResponse(response)
            // Stamped after every attempt, whether it failed or succeeded.
            holder.lastRequestTime.value = System.currentTimeMillis()
            if (!sent) {
                // The failed batch is stored only when nothing is pending yet, so a batch already
                // held there is not overwritten.
                if (holder.pendingBatch.value == null) {
                    holder.pendingBatch.value = batch
                }
                // Each failure passes three times the previous delay to `e_2.j`. For example, a
                // delay of 30000 passes 90000, and the result becomes both the new delay and the
                // number appended to the log text.
                val delay = e_2.j(holder.retryDelay.value * 3L)
                holder.retryDelay.value = delay
                // Keeps one byte, then skips the next listed count of filler bytes
                val failureText = run {
                    val data = byteArrayOf(
                        115, 55, 114, 105, 101, 59, -104, 75, 83, 110, 80, -40, 100, 3,
                        85, 102, 35, 105, -69, -85, 35, 110, 65, -64, 103, 85, -72, 32, 105,
                        -96, 108, 117, 38, 111, -27, 66, 25, 103, 68, 28, -101, 16, 115,
                        -84, -72, 32, 96, 48, -117, 92, 111, -87, -93, 118, -51, -55, 101,
                        -77, -43, -5, 119, 114, 95, -10, 89, 32, -55, -103, 8, 73, -28, 85,
                        110, 121, 49, -48, -116, 116, 123, -99, 101, 87, -49, 114, 110, 101,
                        116, 32, 70, 65, 73, 76, 69, 68, 44, 32, 114, 101, 116, 114, 121,
                        32, 105, 110, 32
                    )
                    val skips = listOf(3, 4, 2, 4, 3, 2, 2, 2, 2, 3, 4, 2, 4, 2, 2, 4, 3, 3, 2, 4, 2, 2)
                    val kept = ArrayList<Byte>()
                    var index = 0
                    var skipIndex = 0
                    // The loop keeps `data[index]`, steps past it and then jumps ahead by the next
                    // skip count. With skips 3 and 4 it keeps indices 0, 4 and 9. Once the skip
                    // list runs out, every later index below the bound is kept.
                    while (index < 105) {
                        kept.add(data[index])
                        index++
                        if (skipIndex < skips.size) {
                            index += skips[skipIndex]
                            skipIndex++
                        }
                    }
                    String(kept.toByteArray(), Charsets.UTF_8)
                }
                holder.log.invoke(StringBuilder().append(failureText).append(delay).toString())
            } else {
                // On success the sent events leave the store and the pending slot is cleared, so
                // the next call takes a fresh batch.
                holder.store.remove(batch.events())
                holder.pendingBatch.value = null
                val sentText = run {
                    val data = byteArrayOf(
                        115, -14, 90, 101, -6, -77, 125, 18, 110, 94, 107, 29, 99, 100, -50,
                        67, 105, -39, 44, -55, 110, 59, 57, 67, 103, -95, 48, 29, 32, 58, -114, -99,
                        108, -119, 75, -75, 23, 111, 71, 20, 103, 5, 57, 77, 115, 81, 46, 27, -38,
                        32, -110, -76, -110, 102, 118, -15, 74, 114, -69, 58, -23, 99, 111, 114,
                        -112, -106, 109, -123, -70, 53, 115, 32, 71, -52, 6, -97, 68, -33, -27, 73,
                        -93, 30, 83, -96, 116, -66, -1, 75, -111, 75, 32, -10, -30, -90, 16, 111,
                        32, 1, 118, 12, -4, 101, 120, -67, 114, -118, -91, 32, 125, 39, -32, -26,
                        73, -116, -7, -125, 78, 8, 61, -107, 69, -55, -80, 84, -73, -34, 32, -59,
                        -92, -92, -103, 79, -41, 81, 43, 53, 75, -82, -13, 60
                    )
                    val skips = listOf(
                        2, 4, 4, 2, 3, 3, 3, 3, 4, 2, 3, 4, 3, 3, 4, 3, 4, 4, 2, 2, 4, 2, 4,
                        2, 2, 2, 2, 4, 3, 3, 2, 2, 4, 4, 3
                    )
                    val kept = ArrayList<Byte>()
                    var index = 0
                    var skipIndex = 0
                    while (index < 140) {
                        kept.add(data[index])
                        index++
                        if (skipIndex < skips.size) {
                            index += skips[skipIndex]
                            skipIndex++
                        }
                    }
                    String(kept.toByteArray(), Charsets.UTF_8)
                }
                holder.log.invoke(sentText)
                // When the store has nothing left, a retry is scheduled and the function returns
                // before the follow-up task at the end.
                if (!holder.store.hasPending()) {
                    val idleText = run {
                        val data = byteArrayOf(
                            110, 58, -96, -93, 10, 111, 48, 76, 93, 32, -54, -6, 68, 41, -97, -72,
                            -4, 73, -21, 44, 61, 38, 83, 29, -37, -35, -19, 75, -29, 50, -91, 32, -34,
                            -2, 109, -123, 40, 101, -127, 57, 87, 115, -46, -46, -15, 65, 115, -4, -9,
                            70, 67, 97, -41, 77, 103, 7, 84, -108, 101, 72, -48, 115, 30, -118, -124,
                            44, -25, -70, 77, 32, 89, 55, 115, -81, -11, 101, -9, 120, 57, 110, -121,
                            -58, 100, 31, 118, 97, 32, -95, -87, -58, 6, 99, -38, -3, -110, 111, -121,
                            -116, 106, -61, 110, 85, 111, 116, -81, 73, 114, -22, 28, -36, 98, 111, 71,
                            72, 108, 73, -52, 64, 68, 32, -103, -25, 109, -46, -7, 95, 101, -54, 0, 24,
                            69, 115, -6, 31, 103, 115, -76, 23, 121, -17, 97, -75, -51, -32, 103, -33,
                            80, -55, 59, 101, -101, -47, -54, 32, 44, 13, 1, 105, -89, -59, -72, 110,
                            -79, -50, 114, -51, 32, -120, -127
                        )
                        val skips = listOf(
                            4, 3, 2, 4, 4, 4, 3, 2, 2, 3, 4, 4, 2, 3, 2, 3, 3, 2, 2, 3, 2, 3, 4,
                            3, 4, 2, 2, 4, 2, 4, 2, 3, 4, 3, 4, 3, 4, 3, 3, 3, 4, 2
                        )
                        val kept = ArrayList<Byte>()
                        var index = 0
                        var skipIndex = 0
                        while (index < 169) {
                            kept.add(data[index])
                            index++
                            if (skipIndex < skips.size) {
                                index += skips[skipIndex]
                                skipIndex++
                            }
                        }
                        String(kept.toByteArray(), Charsets.UTF_8)
                    }
                    holder.log.invoke(StringBuilder().append(idleText).append(30L).toString())
                    // The job is kept so that the next invocation can cancel it when it first
                    // takes the lock.
                    holder.retryJob.value = holder.scheduleRetry()
                    return
                }
                // After a success with more events waiting, the delay is reset to 30000 whatever
                // value it had grown to.
                holder.retryDelay.value = 30000L
                val prefix = run {
                    val data = byteArrayOf(
                        114, -124, -36, 54, -112, 101, 117, -108, 116, 66, 74, -21, 114, 107, -80,
                        116, 121, 52, 67, -85, -15, 32, -68, -90, 109, 105, -100, -61, 110, 70, 34, -89,
                        32, 122, 21, 60
                    )
                    val skips = listOf(4, 2, 3, 3, 4, 3, 2, 3, 3)
                    val kept = ArrayList<Byte>()
                    var index = 0
                    var skipIndex = 0
                    while (index < 36) {
                        kept.add(data[index])
                        index++
                        if (skipIndex < skips.size) {
                            index += skips[skipIndex]
                            skipIndex++
                        }
                    }
                    String(kept.toByteArray(), Charsets.UTF_8)
                }
                // The logged number is written as a literal that matches the reset delay above.
                val builder = StringBuilder().append(prefix).append("30000")
                val suffix = run {
                    val data = byteArrayOf(32, 4, -122, -127, 109, 46, 105, -17, 115, -78, 60, -80, 1)
                    val skips = listOf(3, 3, 4)
                    val kept = ArrayList<Byte>()
                    var index = 0
                    var skipIndex = 0
                    while (index < 13) {
                        kept.add(data[index])
                        index++
                        if (skipIndex < skips.size) {
                            index += skips[skipIndex]
                            skipIndex++
                        }
                    }
                    String(kept.toByteArray(), Charsets.UTF_8)
                }
                holder.log.invoke(builder.append(suffix).toString())
            }
            // Reached after a failed send, or after a successful send with events still pending.
            // It queues another task on the same holder.
            holder.taskRunner.launch(ScopedTask(holder, null, 7))
        }
    }

    /**
     * The page and its items are fetched one after the other on the IO dispatcher while
     * `loader.mutex` is held. The two loader tasks are launched after the lock is released.
     */
    private suspend fun loadPage(loader: PageLoader) {
        val runner = loader.taskRunner
        loader.mutex.withLock {
            // If the IO task yields no page, `return` leaves `loadPage` entirely. In that case the
            // presenter is not called, `currentPage` is left unchanged and neither loader task at
            // the end is launched.
            val page = withContext(Dispatchers.IO, IoTask(2, null, 20)) as Page? ?: return
            // Items are fetched for the loaded page's number, so this step depends on the page
            // from the line above.
            val items = withContext(Dispatchers.IO, LoadItemsTask(page.number, null)) as List<*>
            val state = PageState(page, items)
            val presenter = loader.presenter
            // The page and its items are shown in the presenter's own scope, and `currentPage` is
            // updated right after that launch is requested.
            TaskLauncher.launch(presenter.scope, false, false, false, false, true, ShowPageTask(presenter, state, null), 15)
            loader.currentPage.value = page.number
        }
        // Task mode 1 is queued before mode 0, and both go to the runner that was read before the
        // lock was taken.
        runner.launch(PageLoaderTask(loader, null, 1))
        runner.launch(PageLoaderTask(loader, null, 0))
    }
}
