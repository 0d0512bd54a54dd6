package ru.evtatia.sdk.auth.email.confirm.impl

/**
 * The email confirmation's calls, as their continuations resume them (a resumed call passes null
 * arguments and takes its state from the continuation).
 */
interface EmailConfirmInteractor {
    suspend fun cancel(email: String?, processId: String?): Any?
    suspend fun confirmEmail(email: String?): Any?
    suspend fun load(argument: Any?): Any?
    suspend fun reload(email: String?, processId: String?): Any?
    suspend fun fetchResult(email: String?): Any?
    suspend fun retryCode(email: String?, processId: String?): Any?
    suspend fun sendCode(email: String?, processId: String?): Any?
    suspend fun fetchStatus(email: String?): Any?
    suspend fun update(argument: Any?): Any?
    suspend fun verifyCode(email: String?): Any?
}
