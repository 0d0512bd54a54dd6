package app.dispatch

import app.iteration.SwitchIterator

// Sequence whose source is selected by [kind].
class SwitchIterable(
    val value: Any?,
    val kind: Int,
) : Sequence<Any?> {

    // Sequence driven by a suspending generator block.
    constructor(block: suspend SequenceScope<Any?>.() -> Unit) : this(block, 0)

    /**
     * Kind 1 returns the same stored iterator on every call, so a sequence of that kind can be
     * walked only once.
     */
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> kotlin.sequences.iterator(value as suspend SequenceScope<Any?>.() -> Unit)
        1 -> value as Iterator<Any?>
        2 -> SwitchIterator(value, 1)
        3 -> (value as CharSequence).iterator()
        4 -> (value as Array<Any?>).iterator()
        else -> (value as Iterable<Any?>).iterator()
    }
}
