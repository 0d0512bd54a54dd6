package ru.evtatia.sdk.two_fa.emailConfirm.impl

import kotlin.coroutines.Continuation
import march.Command

/**
 * Opens the confirmation help from the Error state, as ShowHelpHandler does from Content.
 */
internal class ConfirmAction(
    reducer: EmailConfirmReducer,
    continuation: Continuation<Unit>?
) : Command by ShowHelpHandler(reducer, continuation)
