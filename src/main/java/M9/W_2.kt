package M9

/** A flow of values shared with each collector (kotlinx.coroutines' SharedFlow). */
typealias W_2 = kotlinx.coroutines.flow.SharedFlow<*>
