package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp

/** The kit's theme locals under the names the uncompiled screens use. */
object ThemeLocals {
    val localColors get() = Va.i_2.a
    val localDimens get() = Va.i_2.b
    val localTypography get() = Va.i_2.c
}

/** The kit's colors. */
val LocalYooColors get() = Va.i_2.a

/** A divider's paddings and thickness; no file gives their values, so a screen must provide them. */
class YooDimensions(val dividerStartPadding: Dp, val dividerVerticalPadding: Dp, val dividerThickness: Dp)

val LocalYooDimensions = staticCompositionLocalOf<YooDimensions> { error("no YooDimensions provided") }
