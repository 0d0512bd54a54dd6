package ru.evtatia.sdk.auth.identification.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The kit's theme as the identification screen reads it: colors, spacings and text styles. */
internal object Theme {
    val colors: Va.m_2 @Composable get() = Va.i_2.a.current
    val dimens: Va.b_2 @Composable get() = Va.i_2.b.current
    val typography: Va.k_2 @Composable get() = Va.i_2.c.current
}

/** A secondary (outlined) button of text. */
@Composable
internal fun SecondaryButton(modifier: Modifier, text: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = modifier) { Text(text) }
}

/** The kit's plain top bar around content. */
@Composable
internal fun TopBarDefault(content: @Composable RowScope.() -> Unit) {
    TopAppBar(content = content)
}
