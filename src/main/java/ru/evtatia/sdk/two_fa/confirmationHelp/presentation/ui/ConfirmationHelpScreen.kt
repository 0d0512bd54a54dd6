package ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.filterIsInstance
import ru.evtatia.sdk.auth.confirmationHelp.presentation.ScreenContent
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.confirmationHelp.ConfirmationHelpContent
import ru.evtatia.sdk.two_fa.confirmationHelp.ConfirmationHelpEffect
import ru.evtatia.sdk.two_fa.confirmationHelp.impl.ConfirmationHelpViewModelFactory
import ru.evtatia.sdk.two_fa.domain.SessionType
import view.ViewHost

/**
 * Tells the user what to do when the code of the session type doesn't come; the action returns to
 * the code screen, where a new code can be asked for, and the help page (Config.helpUrl) opens
 * from the bottom bar. It runs on the help store that ConfirmationHelpViewModelFactory makes.
 */
@Composable
internal fun ConfirmationHelpScreen(
    sessionType: SessionType,
    isHelpConfirmationActionVisible: Boolean,
    onHelpActionVisible: () -> Unit
) {
    val store: tb.s_2 = viewModel(factory = ConfirmationHelpViewModelFactory(sessionType, isHelpConfirmationActionVisible))
    val context = LocalContext.current
    val host = remember { ViewHost() }
    LaunchedEffect(store) {
        val openHelpLink = OpenHelpLinkAction(host, context)
        store.c.collect { openHelpLink(it as ConfirmationHelpEffect) }
    }
    // The store shows the same state it is made with, so that state is drawn until it comes
    val initial = ConfirmationHelpContent(sessionType, isHelpConfirmationActionVisible)
    val content by remember(store) { store.b.filterIsInstance<ConfirmationHelpContent>() }.collectAsState(initial)
    val ui: UiState = ConfirmationHelpUiContent(
        title = stringResource(R.string.ym_2fa_help_title),
        description = stringResource(
            when (content.sessionType) {
                SessionType.SMS, SessionType.PHONE -> R.string.ym_2fa_help_phone
                else -> R.string.ym_2fa_help_email
            }
        ),
        isActionVisible = content.isActionVisible
    )
    val notice by host.notice.collectAsState()
    @Suppress("UNCHECKED_CAST")
    Scaffold(
        bottomBar = {
            Column(Modifier.padding(16.dp)) {
                notice?.let { Text(it.text, Modifier.testTag("notice")) }
                TextButton(onClick = { store.e(ConfirmationHelpEffect.OpenHelpLink) }) {
                    Text(stringResource(R.string.ym_2fa_help_link))
                }
            }
        },
        content = ScreenContent(ui, onHelpActionVisible, 10) as @Composable (PaddingValues) -> Unit
    )
}
