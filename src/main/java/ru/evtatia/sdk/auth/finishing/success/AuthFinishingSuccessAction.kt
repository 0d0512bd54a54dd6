package ru.evtatia.sdk.auth.finishing.success

import ru.evtatia.sdk.auth.api.ProcessType

/**
 * What the success screen's runtime reduces.
 */
sealed interface AuthFinishingSuccessAction

/** Acquire the access token of the finished process. */
data class LoadAcquire(val processType: ProcessType, val processId: String) : AuthFinishingSuccessAction

/** The access token was acquired. */
data class Acquired(val accessToken: String) : AuthFinishingSuccessAction

/** Acquiring failed with message. */
data class AcquireFailed(val message: String) : AuthFinishingSuccessAction
