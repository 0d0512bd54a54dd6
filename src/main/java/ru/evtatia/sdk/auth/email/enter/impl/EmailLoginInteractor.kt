package ru.evtatia.sdk.auth.email.enter.impl

/** The email entry's login call, as [LoginContinuation] resumes it. */
interface EmailLoginInteractor {
    suspend fun login(first: String?, second: String?): Any?
}
