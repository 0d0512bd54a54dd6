package ru.evtatia.sdk.auth.phone.confirm

/** The user goes back from the phone confirmation. */
data object PhoneConfirmBackAction : Action

/** The user asks for the code again. */
data object PhoneConfirmResendAction : Action
