package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmDeps
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmReducer

/**
 * What the phone call screen's reducer is built with: its session calls and its analytics, if any;
 * its saved state keys are the code screens' ones.
 */
internal class PhoneCallKeys(val viewModel: PhoneCallViewModel, val dependency: PhoneCallAnalytics?) {
    companion object {
        const val SESSION_KEY = EmailConfirmDeps.SESSION_KEY
        const val CONFIRM_CODE_KEY = EmailConfirmDeps.CONFIRM_CODE_KEY
        const val FAILURE_KEY = EmailConfirmDeps.FAILURE_KEY
        const val PROGRESS_KEY = EmailConfirmDeps.PROGRESS_KEY
    }
}

/** The phone call screen's reducer is the code screens' one, run with phone call sessions. */
internal typealias PhoneCallReducer = EmailConfirmReducer
