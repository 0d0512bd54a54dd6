package ru.evtatia.sdk.two_fa.smsConfirm

/** The SMS screen's model: the actions it is sent. */
interface SmsConfirm {
    sealed class Action {
        /** The user typed code, the one sent by SMS. */
        data class CodeChanged(val code: String) : Action()
    }
}
