/*
 * Adapts a String callback into sending EmailConfirm.Action.CodeChanged with that text, unchanged,
 * to the given EventSink.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

import march.EventSink
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

internal class CodeChangeFunction(
    private val viewModel: EventSink
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        viewModel.send(EmailConfirm.Action.CodeChanged(text))
    }
}
