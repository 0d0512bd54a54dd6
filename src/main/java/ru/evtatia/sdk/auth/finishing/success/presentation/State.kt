package ru.evtatia.sdk.auth.finishing.success.presentation

/**
 * What the success screen draws.
 */
internal sealed interface State : SuccessScreenState

/** The token is being acquired. */
internal data object LoadingState : State

/** Something failed; failure is the text shown. */
internal interface ErrorState : State {
    val failure: String
}

/** The signed in account can't be used; its screen offers the account's own actions. */
internal interface ErrorAccountState : State {
    val failure: String
}
