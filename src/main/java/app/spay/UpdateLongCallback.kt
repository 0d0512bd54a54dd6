package app.spay

/** Forwards a [Long] value to a callback or into a state flow depending on [kind]. */
internal class UpdateLongCallback(
    private val target: ActionViewModel,
    private val kind: Int,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        // Kind 0 calls onValueSelected; other kinds write selectedValue, skipping that callback.
        when (kind) {
            0 -> target.onValueSelected(value)
            else -> target.selectedValue.value = value
        }
    }
}
