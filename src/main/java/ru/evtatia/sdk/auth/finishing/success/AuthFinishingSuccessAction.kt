package ru.evtatia.sdk.auth.finishing.success

import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.model.UserAccount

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

/** Fetch the account that token signs in to. */
data class LoadAccount(val accessToken: String) : AuthFinishingSuccessAction

/** The account of accessToken was fetched. */
data class AccountLoaded(val accessToken: String, val account: UserAccount) : AuthFinishingSuccessAction

/** Fetching the account of accessToken failed with message. */
data class AccountFailed(val accessToken: String, val message: String) : AuthFinishingSuccessAction

/** The account can't be used until support looks at it. */
data object AccountBlocked : AuthFinishingSuccessAction
