package O9

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** A scope over context (CoroutineScope(context)). */
fun c_2(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

/** The main thread's dispatcher. */
object m_2 {
    @JvmStatic val a: MainCoroutineDispatcher get() = Dispatchers.Main
}
