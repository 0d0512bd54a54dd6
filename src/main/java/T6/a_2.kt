package T6

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** A text block (the agreement's) in style. */
object a_2 {
    @Composable
    fun a(modifier: Modifier, text: String, style: TextStyle) = Text(text, modifier, style = style)
}
