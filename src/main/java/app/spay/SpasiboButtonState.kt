/*
 * A value snapshot of the bonus button: bonus count, optional text, switcher and zero-order flags.
 */
package app.spay

internal data class SpasiboButtonState(
    val bonuses: Int,
    val bonusesString: String?,
    val isSwitcherOn: Boolean,
    val isZeroOrder: Boolean,
)
