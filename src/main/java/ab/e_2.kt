package ab

/** A click callback that calls action (kind 11). */
class e_2(val kind: Int, val action: Function0<*>) : () -> Unit {
    override fun invoke() {
        action()
    }
}
