/*
 * Fixed-capacity pool used as a stack: instances go into the next free slot and acquire takes the
 * most recently stored one. A full pool stores nothing more.
 */
package app.pool

open class ObjectPool(max: Int) {

    constructor() : this(256)

    init {
        // A capacity of zero or less is rejected, so pool always has at least one slot.
        require(max > 0) { "The max pool size must be > 0" }
    }

    @JvmField
    var size: Int = 0

    @JvmField
    val pool = arrayOfNulls<Any>(max)

    /**
     * Returns the newest item and nulls its slot; an empty pool returns null.
     */
    open fun acquire(): Any? =
        if (size > 0) {
            size--
            val lastIndex = size
            val outItem = pool[lastIndex]
            pool[lastIndex] = null
            outItem
        } else {
            null
        }

    /**
     * Unlike release, push does no duplicate check and returns no result; a push into a full pool
     * is dropped without notice.
     */
    open fun push(instance: LoadAction) {
        if (size < pool.size) {
            pool[size] = instance
            size++
        }
    }

    open fun release(instance: Any): Boolean {
        // The duplicate check scans every slot by identity, so each release costs time
        // proportional to capacity. A full pool returns false instead of storing the instance.
        check(pool.none { it === instance }) { "Already in the pool!" }
        return if (size < pool.size) {
            pool[size] = instance
            size++
            true
        } else {
            false
        }
    }
}
