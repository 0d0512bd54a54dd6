/*
 * Draws one input rule as a row whose icon and text colour follow isValid.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics

/** One rule of an input: its text, marked as kept (isValid) or not. */
@Composable
fun ValidationView(modifier: Modifier = Modifier, text: String, isValid: Boolean) {
    // mergeDescendants makes the icon and text one accessibility node, and selected carries
    // isValid, so services and tests can read whether the rule holds.
    Row(modifier.semantics(mergeDescendants = true) { selected = isValid }) {
        // The icon has no content description; the rule's state reaches accessibility through
        // selected.
        Icon(if (isValid) Icons.Filled.Check else Icons.Filled.Close, null)
        // The primary colour marks a kept rule, and the error colour marks one not kept.
        Text(text, color = if (isValid) MaterialTheme.colors.primary else MaterialTheme.colors.error)
    }
}
