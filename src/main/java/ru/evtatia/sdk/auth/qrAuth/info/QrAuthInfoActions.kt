package ru.evtatia.sdk.auth.qrAuth.info

import ru.evtatia.sdk.auth.api.model.Failure

/** The QR sign-in info screen's start: what asks to sign in by the process [processId] is loaded. */
data class QrAuthInfoEvent(val processId: String)

/** The user confirms the sign-in of the process [processId]. */
data class QrAuthInfoProcessEvent(val processId: String)

/** The user closes the screen, declining the sign-in. */
data object QrAuthInfoCloseAction

/** The user asks again what asks to sign in, after it failed to load. */
data object QrAuthInfoReloadAction

/** What the QR sign-in info screen carries out. */
sealed interface QrAuthInfoEffect

/** The kit closes, declining the sign-in. */
data object CloseEffect : QrAuthInfoEffect

/** The sign-in is confirmed: the success screen follows. */
data object ContinueEffect : QrAuthInfoEffect

/** The sign-in can't go on: the failure screen shows [failure], none for an expired code. */
data class FailureEffect(@JvmField val failure: Failure?) : QrAuthInfoEffect
