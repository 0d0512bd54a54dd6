package ru.evtatia.sdk.auth.phone.enter

/** The user's actions on the phone entry. */
sealed interface PhoneEnterUserAction

/** The user sends the phone. */
data object PhoneEnterClicked : PhoneEnterUserAction

/** The user goes back. */
data object PhoneEnterBackAction : PhoneEnterUserAction

/** The user closes the kit. */
data object PhoneEnterCloseAction : PhoneEnterUserAction
