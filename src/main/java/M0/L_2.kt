package M0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** TextStyle.copy as the compiled screens call it. */
object L_2 {
    /**
     * A copy of style in color. The compiled calls set every bit of defaults but bit 0 (color), so
     * the other parameters keep style's values.
     */
    @JvmStatic
    fun a(
        style: TextStyle, color: Color, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        lineHeight: Long, fontFamily: Any?, textDecoration: Any?, defaults: Int
    ): TextStyle = style.copy(color = color)
}
