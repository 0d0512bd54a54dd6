package ru.evtatia.sdk.two_fa.smsConfirm.impl

/**
 * Hands the SMS screen its session logic.
 */
internal class SmsConfirmFactory(val smsConfirmDeps: SmsConfirmViewModel)
