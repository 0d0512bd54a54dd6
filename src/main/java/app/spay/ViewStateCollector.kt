package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Вспомогательный класс для подписки на состояния.
 * Собирает [source], пока [owner] находится в состоянии STARTED.
 */
class ViewStateCollector(
    private val owner: StateTarget,
    private val source: M9.m0_2<*>,
    private val target: StateTarget
) {
    /**
     * Suspends until the owner is destroyed; collection is cancelled below STARTED and restarted
     * on each start.
     */
    suspend fun collect() {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            StateCollector(source, target = target).collect()
        }
    }
}
