package ru.evtatia.sdk.kassa.payments.api

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Draws the SDK's screens in the light or dark style.
 */
object StyleTheme {

    enum class Style { LIGHT, DARK }

    @JvmStatic
    @Composable
    fun apply(style: Style, content: @Composable () -> Unit) {
        MaterialTheme(colors = if (style == Style.DARK) darkColors() else lightColors(), content = content)
    }
}
