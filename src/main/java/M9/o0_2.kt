package M9

import kotlinx.coroutines.flow.MutableStateFlow

/** A mutable state flow as compiled code names it: k(null, value) is its value's setter. */
class o0_2(initial: Any?) {
    @JvmField val flow = MutableStateFlow(initial)

    fun getValue(): Any? = flow.value

    fun k(expect: Any?, value: Any?) {
        flow.value = value
    }

    /** Sets [update] if the value is still [expect] (compareAndSet). */
    fun i(expect: Any?, update: Any?): Boolean = flow.compareAndSet(expect, update)
}
