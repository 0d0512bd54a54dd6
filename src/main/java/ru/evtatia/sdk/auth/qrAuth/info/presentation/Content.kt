package ru.evtatia.sdk.auth.qrAuth.info.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.auth.QrAuthConfig

/**
 * Outputs Qr Info screen content.
 *
 * @param padding content padding.
 * @param state state of the screen.
 * @param onPrimaryClick is invoked when a user taps the primary button.
 * @param onSecondaryClick is invoked when a user taps a secondary button.
 * @param onRetryClick is invoked when a user taps the button of the info error state.
 */
@Composable
internal fun Content(
    padding: PaddingValues,
    state: State,
    config: QrAuthConfig,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onRetryClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().padding(padding)) {
        // Inside this when, Content names the state type, not this function. Each error uses a
        // different callback: info errors call onRetryClick, while accept errors call
        // onPrimaryClick.
        when (state) {
            is Loading -> LoadingScreen()

            is Content -> {
                // Only the content state needs config. Loading and error screens render without
                // it.
                QrScreen(
                    state = state,
                    config = config,
                    onPrimaryClick = onPrimaryClick,
                    onSecondaryClick = onSecondaryClick
                )
            }

            is ErrorInfo -> ErrorInfo(state = state, onClick = onRetryClick)

            is ErrorAccept -> ErrorAccept(state = state, onClick = onPrimaryClick)
        }
    }
}

/**
 * Data class, so two states holding the same info compare equal.
 */
data class Content(val info: String) : InfoState
