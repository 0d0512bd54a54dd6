package F3

/** The reports' owner that [ru.fp.sdk.corext.ContinuationForReporter] resumes: [g] is its suspending call. */
interface a_2 {
    suspend fun g(): Any?
}
