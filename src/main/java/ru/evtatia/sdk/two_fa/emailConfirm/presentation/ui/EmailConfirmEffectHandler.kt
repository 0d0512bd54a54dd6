/*
 * Carries out EmailConfirm effects on the view side: FinishWithSuccess calls onFinish, ShowFailure
 * maps the failure through errorMapper into a notice that messageSink shows, and NavigateToHelp
 * always passes SessionType.EMAIL. Because invoke is a suspend operator, it can only be called
 * from a coroutine or another suspend function.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

import notice.NoticeFactory
import ru.evtatia.sdk.auth.api.core.CoreTimeSource
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm
import view.ViewHost

internal class EmailConfirmEffectHandler(
    private val onFinish: () -> Unit,
    private val onNavigateToHelp: (sessionType: SessionType) -> Unit,
    private val messageSink: ViewHost,
    private val errorMapper: CoreTimeSource
) {
    suspend operator fun invoke(effect: EmailConfirm.Effect) {
        when (effect) {
            is EmailConfirm.Effect.FinishWithSuccess -> onFinish()
            is EmailConfirm.Effect.ShowFailure -> messageSink.showMessage(
                NoticeFactory.create(errorMapper.map(effect.failure, null))
            )
            is EmailConfirm.Effect.NavigateToHelp -> onNavigateToHelp(SessionType.EMAIL)
        }
    }
}
