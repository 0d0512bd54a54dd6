/*
 * Draws the screen for the last route on AuthNavigator's stack, passing each route composable what
 * it needs: config, repository, server time, the shared ResultData, a navigator or router, and a
 * function turning failures into text. The navigator starts at AuthLoading with onClose, and the
 * router wraps it with onSuccess. The phone routes and ConfirmationHelp use the navigator
 * directly, while most others go through the router. Any route not matched draws nothing.
 */
package ru.evtatia.sdk.auth.router

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.evtatia.sdk.auth.acceptTerms.presentation.acceptTermsRoute
import ru.evtatia.sdk.auth.identification.presentation.identificationInfoRoute
import ru.evtatia.sdk.auth.nickname.presentation.nicknameRoute
import ru.evtatia.sdk.auth.select.presentation.selectAccountRoute
import androidx.compose.ui.platform.LocalContext
import remote.RemoteRepository
import ru.evtatia.sdk.auth.confirmationHelp.presentation.confirmationHelpScreen
import ru.evtatia.sdk.auth.email.confirm.presentation.emailConfirmRoute
import ru.evtatia.sdk.auth.email.enter.presentation.emailEnterRoute
import ru.evtatia.sdk.auth.login.presentation.loginRoute
import ru.evtatia.sdk.auth.password.create.presentation.passwordCreateRoute
import ru.evtatia.sdk.auth.password.enter.presentation.passwordEnterRoute
import ru.evtatia.sdk.auth.password.finish.presentation.passwordFinishRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.finishing.failure.presentation.failureRoute
import ru.evtatia.sdk.auth.finishing.success.presentation.successRoute
import ru.evtatia.sdk.auth.loading.presentation.loadingRoute
import ru.evtatia.sdk.auth.oauth.notFound.presentation.oauthNotFoundRoute
import ru.evtatia.sdk.auth.passport.presentation.passportRoute
import ru.evtatia.sdk.auth.phone.confirm.presentation.phoneConfirmRoute
import ru.evtatia.sdk.auth.phone.enter.presentation.phoneEnterRoute
import ru.evtatia.sdk.auth.router.auth.AuthNavigator
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import servertime.ServerTimeRepository

/**
 * The kit's route host: shows the last route of the back stack, beginning with the loading, which
 * starts a process of the config's type and opens the phone entry; the login entry, the email entry
 * and confirmation and the help are reached from there, and the account choice, the terms, the
 * nickname, the oauth not-found and the failure as the backend leads to them; the passport follows
 * the sign-in when the config offers social accounts to bind.
 */
@Composable
internal fun AuthHost(
    config: Config,
    repository: RemoteRepository,
    serverTime: ServerTimeRepository,
    resultData: ResultData,
    onSuccess: () -> Unit,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    // remember has no keys, so the resolver and lambda are built once with the first context. A
    // Failure gets the resolver's text, and any other throwable shows the generic ym_unknown_error
    // string instead of its own message.
    val message: (Throwable) -> String = remember {
        val resolver = ErrorMessageResolver(context)
        val text: (Throwable) -> String = {
            (it as? Failure)?.let(resolver::getFailureMessage) ?: context.getString(R.string.ym_unknown_error)
        }
        text
    }
    // Built once for as long as the host stays in composition, so the stack persists across
    // recompositions and onClose is the one from the first composition.
    val navigator = remember { AuthNavigator(AuthRoute.AuthLoading(), onClose) }
    // Keyed on the navigator only, so the router keeps the onSuccess from the first composition.
    val router = remember(navigator) { AuthRouter(navigator, onSuccess) }
    // last() throws on an empty list, so the navigator's routes must always hold at least one
    // entry.
    when (val route = navigator.routes.last()) {
        is AuthRoute.PhoneEnter -> phoneEnterRoute(route, config, repository, serverTime, navigator, resultData)
        is AuthRoute.PhoneConfirm -> phoneConfirmRoute(route, repository, serverTime, navigator, resultData, message)
        is AuthRoute.LoginEnter -> loginRoute(route, config, repository, router, resultData)
        is AuthRoute.EmailEnter -> emailEnterRoute(route, config, repository, router)
        is AuthRoute.EmailConfirm -> emailConfirmRoute(route, config, repository, serverTime, router, resultData) {
            // The email confirmation's help is opened through the router with both texts resolved
            // from resources at tap time.
            val title = context.getString(R.string.ym_2fa_help_title)
            router.navigate(AuthRoute.ConfirmationHelp(title, context.getString(R.string.ym_2fa_help_email), true))
        }
        is AuthRoute.ConfirmationHelp -> {
            // ConfirmationHelp has no route composable of its own, so here the system back and the
            // screen's back both pop through navigator.back.
            BackHandler(onBack = navigator::back)
            confirmationHelpScreen(route, navigator::back)
        }
        is AuthRoute.PasswordEnter -> passwordEnterRoute(route, repository, router, message)
        is AuthRoute.PasswordCreate -> passwordCreateRoute(route, config, repository, router, resultData, message)
        is AuthRoute.PasswordFinish -> passwordFinishRoute(route, router)
        is AuthRoute.AuthFinishingSuccess -> successRoute(route, repository, router, resultData, message, onSuccess, onClose, config.availableSocialAccounts.isNotEmpty())
        is AuthRoute.AuthLoading -> loadingRoute(route, config, repository, router, message)
        is AuthRoute.AuthFinishingFailure -> failureRoute(route, router)
        is AuthRoute.OauthNotFound -> oauthNotFoundRoute(route, config, router)
        is AuthRoute.SelectAccount -> selectAccountRoute(route, config, repository, router, resultData, message)
        is AuthRoute.AcceptTerms -> acceptTermsRoute(route, repository, router)
        is AuthRoute.Nickname -> nicknameRoute(route, repository, router, resultData, onSuccess)
        is AuthRoute.IdentificationInfo -> identificationInfoRoute({ router.navigate(AuthRoute.Nickname(isAddedToBackStack = false)) }, onSuccess)
        is AuthRoute.PassportProfile -> passportRoute(route, config, repository, router, resultData)
        else -> Unit
    }
}
