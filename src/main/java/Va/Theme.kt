package Va

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The kit's colors: a for text (a primary, b secondary), c for backgrounds (d primary, i_3.e the
 * accent). The longer names are the ones the uncompiled screens read.
 */
class m_2(val a: Text, val c: Background) {
    class Text(val a: Color, val b: Color) {
        val primary get() = a
        val secondary get() = b
    }

    class Background(val d: Color, val i_3: Accent) {
        val primary get() = d
    }

    class Accent(val e: Color)

    val text get() = a
    val background get() = c
    /** Material's divider rule: the on-surface (text) colour at 12%. */
    val border get() = Border(a.a.copy(alpha = 0.12f))

    class Border(val divider: Color)
}

/** The kit's spacings: c small, d medium, e default (the screen's side margin), f between lines, g between paragraphs. */
class b_2(val c: Dp, val e: Dp, val f: Dp, val g: Dp) {
    val defaultSpacing get() = e
    val smallSpacing get() = f
    val paragraphSpacing get() = g
    val spacing get() = e
    val d: Dp get() = 12.dp
    val spaceS get() = c
    val spaceM get() = d
    val spaceL get() = g
}

/** The kit's text styles: f for titles, k for body text, h for headlines, n for small print. */
class k_2(val f: TextStyle, val h: TextStyle, val k: TextStyle) {
    val titleStyle get() = f
    val headlineStyle get() = h
    val bodyStyle get() = k
    val title get() = f
    val n: TextStyle get() = k.copy(fontSize = 13.sp)
    val headline get() = h
    val body get() = k
}

/** The theme's locals: a colors, b spacings, c text styles. */
object i_2 {
    @JvmField val a = staticCompositionLocalOf {
        m_2(m_2.Text(Color(0xFF1B1B1F), Color(0xFF5E5E66)), m_2.Background(Color.White, m_2.Accent(Color(0xFF3D5AFE))))
    }
    @JvmField val b = staticCompositionLocalOf { b_2(8.dp, 16.dp, 8.dp, 24.dp) }
    @JvmField val c = staticCompositionLocalOf {
        k_2(
            TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold),
            TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold),
            TextStyle(fontSize = 16.sp)
        )
    }
}
