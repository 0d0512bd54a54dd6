package dependency

/**
 * What a screen's commands run with: its business logic and where its events go.
 */
class RuntimeDependency(val logic: Any, val events: Any)
