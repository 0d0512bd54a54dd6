/*
 * Bundles a color type, a background and theme colors, with matching light and dark presets.
 */
package app.theme

data class YooColors(
    val type: ColorType,
    val background: Background,
    val theme: ThemeColors
) {
    companion object {
        /**
         * Reuses ThemeColors.lightColors; the dark preset mirrors it.
         */
        val lightColors = YooColors(
            ColorType.LIGHT,
            Background.LIGHT,
            ThemeColors.Companion.lightColors
        )

        val darkColors = YooColors(
            ColorType.DARK,
            Background.DARK,
            ThemeColors.Companion.darkColors
        )
    }
}
