package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

/** The email was changed to [email]; the alternative title is for an email set for the first time. */
data class ChangeEmailSuccessSheetState(val email: String?, val useAlternativeTitle: Boolean)

/** The phone was changed to [phone]. */
data class ChangePhoneSuccessSheetState(val phone: String?)

/** A sheet with a message and a button. */
data class MessageSheetState(val text: String, val buttonText: String)
