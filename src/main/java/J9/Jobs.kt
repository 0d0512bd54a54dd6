package J9

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Job's key in a coroutine context. */
object x_2 {
    @JvmField val b: CoroutineContext.Key<Job> = Job
}

/** A job whose children fail alone, under parent (SupervisorJob). */
fun x0_2(parent: Job?): CompletableJob = SupervisorJob(parent)

/** Where a store's logic runs: off the main thread (Dispatchers.Default). */
object N_2 {
    @JvmField val a: CoroutineContext = Dispatchers.Default
}

/** launch with its defaults: mask bit 0 leaves context and bit 1 start at theirs. */
object D_2 {
    @JvmStatic
    fun z(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(
        if (mask and 1 != 0) EmptyCoroutineContext else context!!,
        if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!,
        block
    )
}

/** The set of roles a store's ports take (tb.l_2); kind tells the store's kind apart. */
class u_2(val kind: Int)
