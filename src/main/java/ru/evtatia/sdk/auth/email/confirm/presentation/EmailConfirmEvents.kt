package ru.evtatia.sdk.auth.email.confirm.presentation

import kotlinx.coroutines.coroutineScope
import o8.callSuspend
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmCodeChanged
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmHelpAction
import ru.evtatia.sdk.auth.router.AuthRoute
import tb.EventSink

// The email confirmation's user actions, as EmailConfirmScreen sends them to its store

internal fun EventSink.onHelp() = e(EmailConfirmHelpAction)

/** The user typed code. */
internal fun EventSink.onConfirm(code: String) = e(EmailConfirmCodeChanged(code))

internal fun EventSink.onResend(route: AuthRoute.EmailConfirm) = EmailConfirmNavigation(this, route, 0).invoke()

/** The user wants to enter another email than email. */
internal fun EventSink.onEmailChange(route: AuthRoute.EmailConfirm, email: String) =
    EmailConfirmNavigation(this, route, 1).invoke()

/** The user starts the process over while it lasts. */
internal fun EventSink.onSignUp(route: AuthRoute.EmailConfirm) = EmailConfirmNavigation(this, route, 2).invoke()

/** The user has already confirmed this email: a new code is sent to check it again. */
internal fun EventSink.onVerifiedEmail(route: AuthRoute.EmailConfirm) = NavigateAction(this, 2).invoke()

internal fun EventSink.onDismiss() = NavigateAction(this, 1).invoke()

/** The user leaves the process. */
internal fun EventSink.onBack() = NavigateAction(this, 1).invoke()

/** Tells the store the process type of the route it confirms the email of. */
internal suspend fun EventSink.onScreenOpened(route: AuthRoute.EmailConfirm) {
    coroutineScope { callSuspend(EmailConfirmNavigationCoroutine(this@onScreenOpened, route, null), this) }
}
