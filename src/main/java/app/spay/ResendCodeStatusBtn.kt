/*
 * Holds button display state: text, optional plurals and timer tick, color, and clickability,
 * false unless set.
 */
package app.spay

import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

data class ResendCodeStatusBtn(
    @StringRes val textRes: Int,
    @PluralsRes val pluralsRes: Int? = null,
    @ColorRes val textColorRes: Int = 2131100542,
    val timerTick: Long? = null,
    val isClickable: Boolean = false
)
