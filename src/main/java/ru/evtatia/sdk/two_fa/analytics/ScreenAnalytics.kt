package ru.evtatia.sdk.two_fa.analytics

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/**
 * Logs each action of a code screen under the screen's name.
 */
internal open class ScreenAnalytics(
    private val logger: AnalyticsLogger,
    private val screen: String
) : EmailConfirm.AnalyticsLogger {
    override fun invoke(state: EmailConfirm.State, action: EmailConfirm.Action) {
        logger.onNewEvent(screen, mapOf("action" to action::class.java.simpleName))
    }
}
