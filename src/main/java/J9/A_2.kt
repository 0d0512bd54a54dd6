package J9

/** The coroutine scope type under its short name. */
typealias A_2 = kotlinx.coroutines.CoroutineScope
