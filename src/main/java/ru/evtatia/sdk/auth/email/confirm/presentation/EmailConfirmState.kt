package ru.evtatia.sdk.auth.email.confirm.presentation

import android.content.Context
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmLoading
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmState2
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver

/** What the email confirmation draws. */
sealed interface EmailConfirmState

/** Nothing yet. */
data object EmailConfirmInitialState : EmailConfirmState

/** The code sent to email, as typed (code); isLoading while it is checked. */
data class EmailConfirmViewState(
    val email: String,
    val code: String,
    val codeLength: Int,
    val isLoading: Boolean
) : EmailConfirmState

/** The view state of the logic's state for route. */
internal fun Any?.mapToViewState(resolver: ErrorMessageResolver, route: AuthRoute.EmailConfirm): EmailConfirmState {
    val state = this as EmailConfirmState2
    return EmailConfirmViewState(route.email, state.code, route.secretLength, state is EmailConfirmLoading)
}

/** The text of a failure. */
internal fun Any?.toErrorMessage(context: Context): String =
    (this as? Failure)?.let { ErrorMessageResolver(context).getFailureMessage(it) } ?: context.getString(R.string.ym_unknown_error)
