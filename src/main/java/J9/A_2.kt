package J9

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The scope's context (CoroutineScope.coroutineContext). */
fun CoroutineScope.y(): CoroutineContext = coroutineContext

/** The context with element added (CoroutineContext.plus). */
fun CoroutineContext.g(element: CoroutineContext): CoroutineContext = plus(element)

/** The context's element of key (CoroutineContext.get). */
fun <E : CoroutineContext.Element> CoroutineContext.h(key: CoroutineContext.Key<E>): E? = get(key)
