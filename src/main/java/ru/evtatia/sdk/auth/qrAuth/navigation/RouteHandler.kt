package ru.evtatia.sdk.auth.qrAuth.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.two_fa.Route
import ru.evtatia.sdk.two_fa.domain.SessionType

// One navigation callback per id: 0 opens the failure screen, 2 and 3 open the
// confirmation help, 1 and the rest configure popping the back stack.
class RouteHandler(
    val navController: NavController,
    val id: Int,
) : (Any?) -> Unit {

    /**
     * value is cast per id; a value of the wrong type throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (id) {
            // A null value is allowed and opens the failure route without a failure.
            0 -> navController.navigate(QrAuthRoute.AuthFailure(value as Failure?))
            // Pops the whole graph, its root included, off the back stack.
            1 -> (value as NavOptionsBuilder).popUpTo(navController.graph.id) {
                inclusive = true
            }
            2 -> navController.navigate(Route.ConfirmationHelp(value as SessionType))
            3 -> navController.navigate(Route.ConfirmationHelp(value as SessionType))
            else -> (value as NavOptionsBuilder).popUpTo(navController.graph.id) {
                inclusive = true
            }
        }
    }
}
