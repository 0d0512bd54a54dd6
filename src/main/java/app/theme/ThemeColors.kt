/*
 * Holds the tint colors and the button and icon variants for one theme, with ready-made light and
 * dark instances kept in the companion object.
 */
package app.theme

import androidx.compose.ui.graphics.Color

import app.components.ButtonColors
import app.components.IconColors

data class ThemeColors(
    val tint: Color,
    val tintFade: Color,
    val tintGhost: Color,
    val tintBg: Color,
    val tintCard: Color,
    val tintSelection: Color,
    val tintTextInput: Color,
    val button: ButtonColors,
    val icon: IconColors
) {
    companion object {
        /**
         * Arguments are positional, so each Color maps to a field only by its order; inserting or
         * reordering fields in the class would silently shift these values.
         */
        val lightColors = ThemeColors(
            Color(4287315965L),
            Color(4289760996L),
            Color(646660093),
            Color(4293716208L),
            Color(4294967295L),
            Color(4290415871L),
            Color(4287315965L),
            ButtonColors.PRIMARY,
            IconColors.PRIMARY
        )

        /**
         * Differs from lightColors only in tintBg, tintCard and the SECONDARY button and icon
         * variants; every other tint value is the same.
         */
        val darkColors = ThemeColors(
            Color(4287315965L),
            Color(4289760996L),
            Color(646660093),
            Color(4279703583L),
            Color(4281348672L),
            Color(4290415871L),
            Color(4287315965L),
            ButtonColors.SECONDARY,
            IconColors.SECONDARY
        )
    }

}
