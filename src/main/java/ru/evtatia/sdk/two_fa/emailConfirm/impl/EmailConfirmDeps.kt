package ru.evtatia.sdk.two_fa.emailConfirm.impl

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/** What the email code screen's reducer is built with: its session calls and its analytics, if any. */
internal class EmailConfirmDeps(
    val repository: EmailConfirmRepository,
    val analytics: EmailConfirm.AnalyticsLogger?
)
