package ru.evtatia.sdk.auth.finishing.success.presentation

import androidx.compose.runtime.MutableState
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessAction
import ru.evtatia.sdk.auth.finishing.success.LoadAcquire
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.march.RuntimeViewModel

internal class DismissSuccessAction(
    private val eventsQueue: RuntimeViewModel<*, in AuthFinishingSuccessAction, *>,
    private val route: AuthRoute.AuthFinishingSuccess,
    private val showScreen: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Asks the controller to acquire this route's process before hiding the screen, so each
     * dismissal both continues the process and closes the view.
     */
    override fun invoke() {
        eventsQueue.e(LoadAcquire(route.processType, route.processId))
        showScreen.value = false
    }
}
