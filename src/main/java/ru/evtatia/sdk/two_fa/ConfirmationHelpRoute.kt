/*
 * Shows the confirmation help destination. It reads the session type from the back stack entry's
 * typed route, takes the action's visibility from the shared config, and gives
 * ConfirmationHelpScreen a callback that pops this destination off the stack.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui.ConfirmationHelpScreen

internal class ConfirmationHelpRoute(
    val config: Config,
    val navController: NavController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        val route = backStackEntry.toRoute<Route.ConfirmationHelp>()
        val sessionType = route.sessionType
        val isHelpConfirmationActionVisible = config.confirmationHelpActionVisible
        // Remembered per controller, so the screen gets the same lambda across recompositions.
        // Calling it returns to whichever screen pushed the help route.
        val onHelpActionVisible: () -> Unit = remember(navController) { { navController.popBackStack() } }
        ConfirmationHelpScreen(
            sessionType = sessionType,
            isHelpConfirmationActionVisible = isHelpConfirmationActionVisible,
            onHelpActionVisible = onHelpActionVisible
        )
    }
}
