package app.spay

/** Stores or forwards a [Long] value depending on [kind]. */
internal class SetLongCallback(
    private val target: PaymentState,
    private val kind: Int,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        // Kind 0 stores the value; any other kind notifies the state.
        when (kind) {
            0 -> target.selectedValue = value
            else -> target.onValueChanged(value)
        }
    }
}
