package ru.evtatia.sdk.auth.api.login.method

/** Asks the backend to send a code to [email] in the process [processId]. */
data class SendVerificationCodeRequest(val processId: String, val email: String)
