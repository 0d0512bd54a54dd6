package app.ui

/** Runs the calls that the API clients build. */
object d_2 {
    /** Makes the call and gives its answer. */
    @JvmStatic
    suspend fun w(call: suspend () -> Result<*>): Result<Any?> = call()
}
