package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Вспомогательный класс для подписки на события.
 * Собирает [source], пока [owner] находится в состоянии STARTED.
 */
class ActionStateCollector(
    private val owner: ConsentRequest,
    private val source: J7.B_2,
    private val target: ConsentRequest
) {
    /**
     * Suspends until the owner is destroyed; collecting restarts each time the owner reaches
     * STARTED.
     */
    suspend fun collect() {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            target.collectState(source)
        }
    }
}
