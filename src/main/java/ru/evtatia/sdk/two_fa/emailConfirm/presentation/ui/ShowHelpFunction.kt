/*
 * Adapts a no-argument callback into sending EmailConfirm.Action.ShowHelp to the given EventSink
 * on each call.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

import march.EventSink
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

internal class ShowHelpFunction(
    private val viewModel: EventSink
) : Function0<Unit> {
    override fun invoke() {
        viewModel.send(EmailConfirm.Action.ShowHelp)
    }
}
