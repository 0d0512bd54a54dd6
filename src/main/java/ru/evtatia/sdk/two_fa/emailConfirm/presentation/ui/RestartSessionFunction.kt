/*
 * Adapts a no-argument callback into sending EmailConfirm.Action.RestartSession to the given
 * EventSink each time it is invoked.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

import march.EventSink
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

internal class RestartSessionFunction(
    private val viewModel: EventSink
) : Function0<Unit> {
    override fun invoke() {
        viewModel.send(EmailConfirm.Action.RestartSession)
    }
}
