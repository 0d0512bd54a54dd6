/*
 * Adapts a no-argument callback into sending the single EmailConfirm.Action.ConfirmCode object to
 * the given EventSink on each call.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

import march.EventSink
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

internal class ConfirmCodeFunction(
    private val viewModel: EventSink
) : Function0<Unit> {
    override fun invoke() {
        viewModel.send(EmailConfirm.Action.ConfirmCode)
    }
}
