package Z

/** A composable lambda. */
typealias a_2 = androidx.compose.runtime.internal.ComposableLambda
