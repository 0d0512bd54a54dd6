package ru.evtatia.sdk.auth.email.enter.impl

import app.core.MultiPurposeHandler
import ru.evtatia.sdk.auth.api.login.method.SendVerificationCodeRequest

/** The email entry's call to the backend. */
class EmailEnterInteractor(private val repository: MultiPurposeHandler) {

    /** Sends a code to email for the process processId. */
    @JvmName("signIn")
    suspend fun signIn(processId: String, email: String) =
        repository.sendVerificationCode(SendVerificationCodeRequest(processId, email))
}
