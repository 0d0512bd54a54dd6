package markup

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** A text that may hold links (here drawn as it is). */
@Composable
fun InlineClickableText(modifier: Modifier = Modifier, text: String, style: TextStyle) {
    Text(text, modifier, style = style)
}
