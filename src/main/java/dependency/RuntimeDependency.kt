package dependency

/**
 * What a screen's commands run with: its business logic, where its events go, and block, the
 * function that shows a state (a store's dependency), when the screen has one.
 */
class RuntimeDependency(val logic: Any, val events: Any, val block: Any? = null)
