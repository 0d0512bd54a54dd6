package ru.evtatia.sdk.auth.finishing.success.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Outputs success screen content.
 *
 * @param padding content padding.
 * @param state state of the screen.
 * @param onPrimaryClick is invoked when a user taps the primary button.
 * @param onSecondaryClick is invoked when a user taps a secondary button.
 * @param onRetryClick is invoked when a user taps the primary button of the error state.
 * @param onErrorSecondaryClick is invoked when a user taps the secondary button of the error state.
 */
@Composable
internal fun SuccessStateContent(
    padding: PaddingValues,
    state: State,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onRetryClick: () -> Unit,
    onErrorSecondaryClick: () -> Unit
) {
    // Padding is applied before fillMaxSize, so the box fills only the area left inside the
    // scaffold insets.
    Box(modifier = Modifier.padding(padding).fillMaxSize()) {
        // Branches are tested top to bottom, so a state matching ErrorAccountState takes the first
        // branch even if it also matches ErrorState. Keep this order.
        when (state) {
            is ErrorAccountState -> {
                SuccessScreen(
                    state = state,
                    onPrimaryClick = onPrimaryClick,
                    onSecondaryClick = onSecondaryClick
                )
            }

            is LoadingState -> Divider()

            is ErrorState -> {
                // In a generic error, the primary button retries and the secondary button runs the
                // error-specific action.
                SuccessIcon(
                    state = state,
                    onPrimaryClick = onRetryClick,
                    onSecondaryClick = onErrorSecondaryClick
                )
            }
        }
    }
}
