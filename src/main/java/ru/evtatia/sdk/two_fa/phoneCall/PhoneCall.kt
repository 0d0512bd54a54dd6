package ru.evtatia.sdk.two_fa.phoneCall

/** The phone call screen's model: the actions it is sent. */
interface PhoneCall {
    sealed class Action {
        /** The user typed code, the calling number's last digits. */
        data class CodeChanged(val code: String) : Action()
    }
}
