package ru.evtatia.sdk.two_fa.smsConfirm.impl

/**
 * The navigation graph's name for the SMS screen's dependency.
 */
typealias SmsConfirmViewModel2 = SmsConfirmViewModel
