package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The kit's colors, spacings and text styles of the current theme, as the uncompiled screens read them. */
val colors: Va.m_2 @Composable @ReadOnlyComposable get() = Va.i_2.a.current
val dimens: Va.b_2 @Composable @ReadOnlyComposable get() = Va.i_2.b.current
val typography: Va.k_2 @Composable @ReadOnlyComposable get() = Va.i_2.c.current
