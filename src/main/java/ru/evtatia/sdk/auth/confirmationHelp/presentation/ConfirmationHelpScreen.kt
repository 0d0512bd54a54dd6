package ru.evtatia.sdk.auth.confirmationHelp.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import ru.evtatia.sdk.auth.router.AuthRoute

/** The auth kit's help screen: the route's title (tagged "help") and description, closed by onBack. */
@Composable
fun confirmationHelpScreen(route: AuthRoute.ConfirmationHelp, onBack: () -> Unit) {
    val state: ConfirmationHelpUiState = ConfirmationHelpContent(route.title, route.description)
    @Suppress("UNCHECKED_CAST")
    Scaffold(content = ScreenContent(state, onBack, 0) as @Composable (PaddingValues) -> Unit)
}
