/*
 * Carries out the side effects of the OAuth not-found screen. Each NotFoundAction either shows a
 * resolved error message through the ViewHost or asks the AuthRouter to navigate forward or
 * return. Router calls always pass the route given at construction as the current route.
 */
package ru.evtatia.sdk.auth.oauth.notFound.presentation

import host.ViewHost
import ru.evtatia.sdk.auth.oauth.notFound.NavigateAction
import ru.evtatia.sdk.auth.oauth.notFound.NotFoundAction
import ru.evtatia.sdk.auth.oauth.notFound.ReturnAction
import ru.evtatia.sdk.auth.oauth.notFound.ShowFailure
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.AuthComposeUtils
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver

internal class OauthNotFoundEffectHandler(
    private val interactor: ViewHost,
    private val errorMapper: ErrorMessageResolver,
    private val router: AuthRouter,
    private val route: AuthRoute.OauthNotFound
) {

    suspend operator fun invoke(action: NotFoundAction) {
        when (action) {
            is ShowFailure -> AuthComposeUtils.showMessage(interactor, errorMapper.messageOf(action.failure))
            is NavigateAction -> router.navigate(
                route = action.value,
                currentRoute = route
            )
            is ReturnAction -> router.returnTo(route = action.value, currentRoute = route)
        }
    }
}
