package ru.evtatia.sdk.two_fa.emailConfirm.impl

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/** What the email code screen's reducer is built with: its session calls and its analytics, if any. */
internal class EmailConfirmDeps(
    val repository: EmailConfirmRepository,
    val analytics: EmailConfirm.AnalyticsLogger?
) {
    /** The keys its state is saved under (ConfirmStateBinder). */
    companion object {
        const val SESSION_KEY = "session"
        const val CONFIRM_CODE_KEY = "confirmCode"
        const val FAILURE_KEY = "failure"
        const val PROGRESS_KEY = "progress"
        const val ENABLED_CONFIRM_KEY = "enabledConfirm"
    }
}
