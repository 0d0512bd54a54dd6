package ru.evtatia.sdk.auth.phone.confirm

/**
 * What the phone confirmation shows once.
 */
sealed interface PhoneConfirmEvent

/** Show the failure of code. */
data class ShowError(val code: Throwable) : PhoneConfirmEvent

/** The code was confirmed: the kit goes on to its success. */
data class ShowSuccess(val code: String) : PhoneConfirmEvent

data object ShowProgress : PhoneConfirmEvent

data object HideProgress : PhoneConfirmEvent

/** Leave the confirmation. */
data object Close : PhoneConfirmEvent
