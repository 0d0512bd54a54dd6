/*
 * Pairs a light and a dark YooColors set under one value.
 */
package app.theme

data class Palette(
    val light: YooColors,
    val dark: YooColors
)
