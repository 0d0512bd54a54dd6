/*
 * Closes a password recovery by returning to the latest login entry, marked so that it knows the
 * password was changed. The success content is drawn only while the mapped state is
 * FinishSuccessState. Its OK button and system back both go through one NavigateAction(store, 22).
 */
package ru.evtatia.sdk.auth.password.finish.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import password.PasswordFinishScreen
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.email.confirm.presentation.NavigateAction
import ru.evtatia.sdk.auth.oauth.notFound.presentation.NotFoundStateMapper
import ru.evtatia.sdk.auth.password.finish.PasswordFinishCloseAction
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.collectState
import tb.s_2

/**
 * The recovered password's finish on the PasswordFinish store (AuthViewModelFactory case 9): OK
 * leads back to the login entry, which tells that the password was changed.
 */
@Composable
internal fun passwordFinishRoute(route: AuthRoute.PasswordFinish, router: AuthRouter) {
    val store: s_2 = viewModel(key = route.toString(), factory = AuthViewModelFactory(9, null, route))
    CollectEffects(store.c) {
        // returnTo runs first, and then the top route is overwritten with a copy carrying
        // passwordRecoverySuccess = true. last() throws NoSuchElementException if no LoginEnter is
        // on the stack.
        if (it == PasswordFinishCloseAction) {
            val routes = router.navigator.routes
            val login = routes.filterIsInstance<AuthRoute.LoginEnter>().last()
            router.returnTo(login, route)
            routes[routes.lastIndex] = login.copy(passwordRecoverySuccess = true)
        }
    }
    // The initial value is FinishSuccessState, so the success content shows before the store
    // emits.
    val state = collectState(store.b, FinishSuccessState as Any?) { NotFoundStateMapper(6)(it) }
    val onFinish = remember(store) { NavigateAction(store, 22) }
    BackHandler(onBack = onFinish::invoke)
    // Any other state draws nothing.
    if (state == FinishSuccessState) PasswordFinishScreen.successContent({ onFinish() }, currentComposer, 0)
}
