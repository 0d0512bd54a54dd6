package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import R.composed
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui.TwoFaConfirmationHelpContent

/** The two-factor screens' parts, as the compiled screens call them. */
object TwoFaScreens {
    /**
     * The help screen's content: its title and description at the top and, when the state shows
     * it, the action at the bottom, which runs onBack to return to the code.
     */
    @JvmStatic
    internal fun confirmationHelpContent(
        state: TwoFaConfirmationHelpContent,
        onBack: () -> Unit,
        composer: Composer,
        changed: Int
    ) = composed(composer) {
        Column(Modifier.padding(16.dp)) {
            Text(state.title, style = MaterialTheme.typography.h6)
            Text(state.description)
        }
        if (state.isActionVisible) {
            Button(onClick = onBack, modifier = Modifier.padding(16.dp)) { Text(stringResource(R.string.ym_2fa_help_action)) }
        }
    }
}
