package buttons

import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The main action's button; while isProgress it shows progress instead of text and takes no clicks. */
@Composable
fun TextLinkButton(text: String, modifier: Modifier, isProgress: Boolean, isEnabled: Boolean, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = modifier, enabled = isEnabled && !isProgress) { Label(text, isProgress) }
}

/** A second action's outlined button, otherwise as TextLinkButton. */
@Composable
fun OutlinedTextButton(text: String, modifier: Modifier, isProgress: Boolean, isEnabled: Boolean, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = modifier, enabled = isEnabled && !isProgress) { Label(text, isProgress) }
}

@Composable
private fun Label(text: String, isProgress: Boolean) {
    if (isProgress) CircularProgressIndicator(Modifier.size(20.dp)) else Text(text)
}
