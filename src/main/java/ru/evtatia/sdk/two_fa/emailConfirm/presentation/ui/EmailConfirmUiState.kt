package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

/** What the email code screen shows. */
sealed interface EmailConfirmUiState

/**
 * The email code screen's content: the email the code went to, the code typed and its error, the
 * seconds left until a new code may be asked for (resendState, 0 when it may be now), whether a
 * request runs and whether the next button is enabled.
 */
data class EmailConfirmContent(
    val email: String,
    val code: String?,
    val error: String?,
    val resendState: Int,
    val loading: Boolean,
    val nextEnabled: Boolean,
) : EmailConfirmUiState {
    /** loading, under the name the top bar's actions read it by. */
    val isLoading: Boolean get() = loading
}
