package ru.evtatia.sdk.auth.router.auth

import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcessAcceptTerms
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcessSetEmail
import ru.evtatia.sdk.auth.api.login.model.LoginProcessChooseAccount
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmEmail
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmPhone
import ru.evtatia.sdk.auth.api.login.model.LoginProcessOauthNotFound
import ru.evtatia.sdk.auth.api.login.model.LoginProcessCreatePassword
import ru.evtatia.sdk.auth.api.login.model.LoginProcessEnterPassword
import ru.evtatia.sdk.auth.api.login.model.LoginProcessSuccess
import ru.evtatia.sdk.auth.api.passwordRecovery.model.PasswordRecoveryProcess
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.router.AuthRoute

/**
 * The kit's router over its back stack: opens the screen of each step the backend leads a process
 * to; cancel leaves the step, close ends the kit (RESULT_CANCELED) and finish answers the signed in
 * result.
 */
class AuthRouter(val navigator: AuthNavigator, private val onFinish: () -> Unit) {

    /** Opens the step that a process started from the route from goes to first. */
    fun openProcess(process: AuthProcess, from: AuthRoute) = navigate(routeOf(process, processTypeOf(from)))

    /** Opens the next step of the process that the route from shows. */
    fun openNextStep(process: AuthProcess, from: AuthRoute) = openProcess(process, from)

    /** Opens the first step of an enrollment that the route from started. */
    fun openEnrollment(process: AuthProcess, from: AuthRoute) = navigate(routeOf(process, ProcessType.ENROLLMENT))

    /** Opens a screen that no process step names. */
    fun openScreen(screen: AuthRoute, from: AuthRoute) = navigate(screen)

    fun navigate(route: AuthRoute) = navigator.navigate(route)

    /** Opens route from the screen of currentRoute. */
    fun navigate(route: AuthRoute, currentRoute: AuthRoute) = navigate(route)

    /** Goes back to route, dropping what was opened after it; currentRoute is the screen that asks. */
    fun returnTo(route: AuthRoute, currentRoute: AuthRoute) {
        val index = navigator.routes.lastIndexOf(route)
        if (index < 0) navigate(route) else while (navigator.routes.lastIndex > index) navigator.routes.removeAt(navigator.routes.lastIndex)
    }

    fun back() = navigator.back()

    fun close() = navigator.close()

    fun cancel() = navigator.back()

    fun finish() = onFinish()

    private fun processTypeOf(route: AuthRoute): ProcessType = when (route) {
        is AuthRoute.LoginEnter -> route.processType
        is AuthRoute.PhoneEnter -> route.processType
        is AuthRoute.PhoneConfirm -> route.processType
        is AuthRoute.EmailEnter -> route.processType
        is AuthRoute.EmailConfirm -> route.processType
        is AuthRoute.PasswordEnter -> route.processType
        is AuthRoute.PasswordCreate -> route.processType
        is AuthRoute.PasswordFinish -> route.processType
        is AuthRoute.AuthFinishingSuccess -> route.processType
        is AuthRoute.OauthNotFound -> route.processType
        is AuthRoute.SelectAccount -> route.processType
        is AuthRoute.AcceptTerms -> route.processType
        else -> ProcessType.LOGIN
    }

    companion object {
    /** The screen of the step that process, of type, leads to. */
    fun routeOf(process: AuthProcess, type: ProcessType): AuthRoute = when (process) {
        is LoginProcessConfirmPhone -> AuthRoute.PhoneConfirm(
            process.processId, type, WrappedOffsetDateTime(process.expireAt), process.phone,
            WrappedOffsetDateTime(process.nextResendFrom), process.secretLength
        )
        is LoginProcessConfirmEmail -> AuthRoute.EmailConfirm(
            process.processId, type, WrappedOffsetDateTime(process.expireAt), process.email,
            WrappedOffsetDateTime(process.nextResendFrom), process.secretLength
        )
        is LoginProcessSuccess -> if (type == ProcessType.PASSWORD_RECOVERY) AuthRoute.PasswordFinish(type, false) else AuthRoute.AuthFinishingSuccess(process.processId, type)
        is LoginProcessEnterPassword -> AuthRoute.PasswordEnter(process.processId, type, WrappedOffsetDateTime(process.expireAt), null)
        is LoginProcessCreatePassword -> AuthRoute.PasswordCreate(process.processId, type, WrappedOffsetDateTime(process.expireAt))
        is PasswordRecoveryProcess -> routeOf(process.step, ProcessType.PASSWORD_RECOVERY)
        is LoginProcessOauthNotFound -> AuthRoute.OauthNotFound(process.processId, type, WrappedOffsetDateTime(process.expireAt), process.error)
        is EnrollmentProcessSetEmail -> AuthRoute.EmailEnter(
            process.processId, type, WrappedOffsetDateTime(process.expireAt), process.prefilledEmail
        )
        is LoginProcessChooseAccount -> AuthRoute.SelectAccount(process.processId, type, WrappedOffsetDateTime(process.expireAt), process.accounts)
        is EnrollmentProcessAcceptTerms -> AuthRoute.AcceptTerms(process.processId, type, WrappedOffsetDateTime(process.expireAt))
        else -> throw IllegalArgumentException("No screen for $process")
    }
    }
}
