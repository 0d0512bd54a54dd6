package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmDeps
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmReducer

/**
 * What the SMS screen's reducer is built with: its session calls and its analytics, if any;
 * its saved state keys are the code screens' ones.
 */
internal class SmsConfirmKeys(val viewModel: SmsConfirmViewModel, val dependency: SmsConfirmImpressionLogger?) {
    companion object {
        const val SESSION_KEY = EmailConfirmDeps.SESSION_KEY
        const val CONFIRM_CODE_KEY = EmailConfirmDeps.CONFIRM_CODE_KEY
        const val FAILURE_KEY = EmailConfirmDeps.FAILURE_KEY
        const val PROGRESS_KEY = EmailConfirmDeps.PROGRESS_KEY
    }
}

/** The SMS screen's reducer, as ConfirmActionDispatcher builds it for a tb store: the code screens' one. */
internal fun SmsConfirmViewModel(
    dependency: tb.f_2,
    events: tb.j,
    config: tb.d_2,
    interactor: SmsConfirmViewModel,
    analytics: SmsConfirmImpressionLogger?
): EmailConfirmReducer = EmailConfirmReducer(dependency, events, config, interactor, analytics)
