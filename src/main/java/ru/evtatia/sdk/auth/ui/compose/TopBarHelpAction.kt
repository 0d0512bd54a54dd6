/*
 * Draws the top bar's help as a text button that calls onHelp, or draws nothing while isVisible is
 * false.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R

/** The top bar's help action, shown while isVisible. */
@Composable
fun TopBarHelpAction(onHelp: () -> Unit, isVisible: Boolean) {
    if (isVisible) {
        // The helpAction tag lets UI tests find this button.
        TextButton(onClick = onHelp, modifier = Modifier.testTag("helpAction")) { Text(stringResource(R.string.ym_2fa_help)) }
    }
}
