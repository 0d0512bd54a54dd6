/*
 * Composables for a screen that shows notices. A flow of notices is collected in an effect and
 * handed to a callback one at a time. The snackbar host draws hostState, the same state the notice
 * controller is remembered over. The body shows either a centred progress indicator or the entry
 * point's text.
 */
package ru.evtatia.sdk.auth.utils

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow
import ru.evtatia.sdk.two_fa.entryPoint.presentation.ui.TwoFaEntryPointUi

// The parts of UiHelpers.ScreenWithNotices

/** Hands each notice of notices to onNotice while the screen is shown. */
@Composable
internal fun NoticesEffect(notices: Flow<*>, onNotice: suspend (Any?) -> Unit) {
    // Collection restarts only when a different flow is passed. Each notice waits for onNotice to
    // return before the next is taken, and collection is cancelled when the screen leaves
    // composition.
    LaunchedEffect(notices) { notices.collect { onNotice(it) } }
}

/** The notice controller of a screen whose snackbars show on hostState. */
@Composable
internal fun rememberNoticeHostState(hostState: SnackbarHostState): nb.h_2 = noticehost.rememberNoticeController(hostState)

@Composable
internal fun NoticesTopBar(onBack: () -> Unit) {
    // The title is left empty; the back arrow, which has no content description, runs onBack.
    TopAppBar(title = {}, navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, null) } })
}

@Composable
internal fun NoticesSnackbarHost(hostState: SnackbarHostState, controller: nb.h_2) {
    // Snackbars shown on hostState are drawn here.
    SnackbarHost(hostState)
}

/** The entry point's progress, or its text. */
@Composable
internal fun NoticesContent(state: TwoFaEntryPointUi) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // While progress is true only the spinner shows; otherwise a null text is drawn as an
        // empty string.
        if (state.progress) CircularProgressIndicator() else Text(state.text.orEmpty())
    }
}
