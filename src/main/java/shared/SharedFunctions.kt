package shared

/** The helpers the compiled continuations call by this name. */
object SharedFunctions {
    /** Throws the failure that a coroutine was resumed with (throwOnFailure). */
    @JvmStatic
    fun throwOnFailure(result: Any?) = results.ResultChecks.throwIfFailure(result)
}
