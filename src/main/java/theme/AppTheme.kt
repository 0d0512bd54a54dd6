/*
 * Reads the kit's theme locals from the current composition and copies chosen fields into small
 * holders, so each getter must run inside composition and gives a fresh holder per read.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

/** The kit's theme (Va's locals) under the names the uncompiled screens read. */
object AppTheme {
    class Colors(val theme: Theme, val text: Va.m_2.Text)
    class Theme(val background: Color, val tint: Color)
    class Dimens(val spacingNormal: Dp, val spacingLarge: Dp, val spacingXLarge: Dp)
    class Typography(val body: TextStyle, val bodySmall: TextStyle, val button: TextStyle)

    val colors: Colors
        @Composable get() = Va.i_2.a.current.let { Colors(Theme(it.c.d, it.c.i_3.e), it.a) }

    val dimens: Dimens
        /**
         * Spacings come from the local's c, f and e, in that order.
         */
        @Composable get() = Va.i_2.b.current.let { Dimens(it.c, it.f, it.e) }

    val typography: Typography
        @Composable get() = Va.i_2.c.current.k.let {
            // Small sets 12 sp on base style k; button sets medium weight on it.
            Typography(it, it.copy(fontSize = 12.sp), it.copy(fontWeight = FontWeight.Medium))
        }
}
