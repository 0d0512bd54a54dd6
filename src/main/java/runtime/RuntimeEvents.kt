package runtime

/**
 * Where a screen's commands send the events that the screen shows once: a store's tb.j or a
 * march.RuntimeConfig.
 */
interface RuntimeEvents {
    suspend operator fun invoke(effect: Any?): Any?
}
