@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package results

/** The checks the compiled coroutines make on what they are resumed with. */
object ResultChecks {
    /** Throws the failure result holds (a resumed coroutine's failed Result); anything else passes. */
    @JvmStatic
    fun throwIfFailure(result: Any?) {
        if (result is Result.Failure) throw result.exception
    }
}
