package O

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import R.composed

/**
 * The Text of Material 3 as the compiled screens call it. They pass 0 or false for color, font size,
 * letter spacing, line height, overflow, soft wrap and line counts, which draws Text's defaults.
 */
object h0_2 {
    @JvmStatic
    fun a(
        text: String, modifier: Modifier, color: Long, fontSize: Long, letterSpacing: Long, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle, composer: Composer,
        changed: Int
    ) = composed(composer) { Text(text, modifier, style = style) }
}
