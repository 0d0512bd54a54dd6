package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmReducer

/** What the phone call screen's reducer is built with: its session calls and its analytics, if any. */
internal class PhoneCallKeys(val viewModel: PhoneCallViewModel, val dependency: PhoneCallAnalytics?)

/** The phone call screen's reducer is the code screens' one, run with phone call sessions. */
internal typealias PhoneCallReducer = EmailConfirmReducer
