/*
 * Draws a checkbox before its text, vertically centred; checked comes only from the caller, so
 * onIconClicked must change it for the box to toggle.
 */
package views

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** A text with a check box before it; onIconClicked toggles it. */
@Composable
fun InfoView(
    modifier: Modifier = Modifier,
    checked: Boolean,
    text: String,
    infoViewTextStyle: TextStyle,
    enabled: Boolean = true,
    onIconClicked: () -> Unit
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The checkbox's new value is dropped; while disabled, it ignores clicks.
        Checkbox(checked, { onIconClicked() }, enabled = enabled)
        Text(text, style = infoViewTextStyle)
    }
}
