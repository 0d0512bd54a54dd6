package runtime

/** The names the compiled screens give a store's parts. */
typealias RuntimeContext = tb.t_2
typealias RuntimeDependency = tb.f_2
typealias RuntimeFunction = tb.f_2
typealias RuntimeResult<S> = march.RuntimeResult<S, Any>
typealias ArgumentHolder = march.ArgumentHolder<*>
typealias StateBuilder<S> = march.ArgumentHolder<S>

/** Where a screen sends the user's actions (a store). */
interface EventSink<in T> {
    fun send(action: T)

    fun dispatch(action: T) = send(action)

    fun handleAction(action: T) = send(action)
}
