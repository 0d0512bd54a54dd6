package A

/** A composable lambda that shows a failure, handed its message and the retry callback. */
typealias b_2 = androidx.compose.runtime.internal.ComposableLambda
